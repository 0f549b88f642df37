#!/usr/bin/env bash
# Compile src/main/res + every AAR's res with Debian's aapt (v1) against API-29 framework-res:
#   -> target/resources.ap_                       binary resources that Robolectric loads (test_config.properties)
#   -> target/generated-sources/r/.../R.java      for the app package; the same class again for the app's two
#      other resource namespaces (commons.R, ui.commons.R); and for every library package a small R whose
#      fields point at the app's R (from the AAR's R.txt, like AGP's non-final library R)
#   -> target/generated-sources/r/.../databinding/*Binding.java   view binding classes (tools/viewbinding.py)
#      and data-binding classes with their mapper for <layout> files (tools/databinding.py)
set -euo pipefail
cd "$(dirname "$0")/.."
AARS=target/aars GEN=target/generated-sources/r RES=target/aar-res
rm -rf "$GEN" "$RES" target/navigation.txt target/main-java; mkdir -p "$GEN" "$RES"
cp -r src/main/res "$RES/_app"; S=(-S "$RES/_app")   # the app's res first: it wins
for d in "$AARS"/*/; do [ -d "$d/res" ] && { n=$(basename "$d"); cp -r "$d/res" "$RES/$n"; S+=(-S "$RES/$n"); }; done
bash tools/filter-res.sh "$RES"   # what aapt v1 + API 29 cannot compile
python3 tools/databinding.py "$RES/_app" "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)" src/main/java "$GEN"   # data-binding layouts
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" -F target/resources.ap_ \
  $( [ -d src/main/assets ] && echo -A src/main/assets )
APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
if [ -s target/navigation.txt ]; then   # graphs compiled as xml (filter-res.sh rule 5): R.navigation.x = R.xml.x
  perl -0pi -e 'BEGIN{open N,"<","target/navigation.txt"; @n=split " ", join "", <N>}
    my ($xml)=/class xml \{(.*?)\}/s; my $f=join "", map { $xml=~/int \Q$_\E=(0x\w+);/ ? "        public static final int $_=$1;\n" : () } @n;
    s/\}\s*\z/    public static final class navigation {\n$f    }\n}\n/;' "$GEN/${APP//.//}/R.java"
fi
python3 tools/viewbinding.py src/main/res "$APP" src/main/java "$GEN"   # view binding classes
for pkg in $APP.commons $APP.ui.commons; do   # the app's own other namespaces: one resource table, the same ids
  mkdir -p "$GEN/${pkg//.//}"; sed "s/^package .*;/package $pkg;/" "$GEN/${APP//.//}/R.java" > "$GEN/${pkg//.//}/R.java"
done
for d in "$AARS"/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ "$pkg" = "$APP" ] && continue
  mkdir -p "$GEN/${pkg//.//}"
  perl -e '($app,$pkg,$rjava)=@ARGV; open R,"<",$rjava; while(<R>){ $t=$1 if /class (\w+) \{/; $have{"$t $1"}=1 if /public static final int(?:\[\])? (\w+)\s*=/ }
    print "package $pkg;\n\npublic final class R {\n"; my %by;
    while(<STDIN>){ next unless /^(int(?:\[\])?) (\w+) (\w+) /; my ($k,$t,$n)=($1,$2,$3); $n2=$n=~s/_android_/_aapt1_android_/r; $src=$have{"$t $n"}?$n:$have{"$t $n2"}?$n2:next;
      push @{$by{$t}}, "    public static final $k $n = $app.R.$t.$src;\n" }
    for $t (sort keys %by){ print "  public static final class $t {\n", @{$by{$t}}, "  }\n" } print "}\n";' \
    "$APP" "$pkg" "$GEN/${APP//.//}/R.java" < "$d/R.txt" > "$GEN/${pkg//.//}/R.java"
done
echo "aapt: ${#S[@]} -S dirs; R.java for $APP + $(($(find "$GEN" -name R.java | wc -l) - 1)) more packages"
