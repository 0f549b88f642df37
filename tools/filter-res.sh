#!/usr/bin/env bash
# Make AAR res/ compilable by aapt v1 + API-29 framework-res (edits the copies in app/target/aar-res only).
set -euo pipefail
cd "$1"
# 1) aapt2-only syntax: <id name=x/> shorthand, <macro> (inline each @macro/x use, then drop the macro),
#    format= on redeclared android: attrs
perl -0pi -e '
  s{<id name="([^"]+)"\s*/>}{<item name="$1" type="id"/>}g;
  s{(<attr\b[^>]*?name="android:[^"]+")([^>]*)}{ my ($a,$b)=($1,$2); ($a.$b) =~ s/\s+format="[^"]*"//r }ge;
' $(find . -name '*.xml' -path '*/values*')
macros=$(cat $(find . -name '*.xml' -path '*/values*') | perl -ne 'print "$1\t$2\n" while m{<macro name="([^"]+)">([^<]*)</macro>}g')
if [ -n "$macros" ]; then
  printf '%s\n' "$macros" > ../macros.tsv
  perl -pi -e 'BEGIN{open M,"<","../macros.tsv"; while(<M>){chomp; my($k,$v)=split/\t/; $m{$k}=$v}}
               s{<macro name="[^"]+">[^<]*</macro>}{}g; s{\@macro/([A-Za-z0-9_.]+)}{$m{$1}//"\@macro/$1"}ge' $(grep -rl 'macro' . --include='*.xml')
fi
# 2) API 30+ only: qualifier dirs -v30.. (dynamic colours etc. need API 31 framework symbols) and android:lStar
find . -maxdepth 2 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
#    (a styleable slot android:X that API 29 lacks becomes the local attr aapt1_android_X, so the library's
#     R.styleable.Foo_android_X index still exists; tools/aapt.sh maps it)
{ grep -rl lStar . || true; } | xargs -r perl -pi -e 's{\s+android:lStar="[^"]*"}{}g; s{<attr name="android:(lStar)"\s*/>}{<attr name="aapt1_android_$1" format="float"/>}g'
# 3) aapt2 accepts @id/x before x is declared; aapt v1 wants @+id/x
perl -pi -e 's{"\@id/}{"\@+id/}g' $(find . -name '*.xml' ! -path '*/values*')
# 4) percentage <dimen> (aapt2 accepts it): say it is a fraction
perl -pi -e 's{<dimen name="([^"]+)">([0-9.]+%p?)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g' $(find . -name '*.xml' -path '*/values*')
# 5) res/navigation* (a type aapt v1 does not know: "invalid resource directory name"): compile the graphs
#    as res/xml* (NavInflater reads them with getXml, the type is not checked) and point @navigation/ refs
#    at @xml/. The names go to ../navigation.txt; tools/aapt.sh adds R.navigation.NAME = R.xml.NAME.
for d in */navigation*; do
  [ -d "$d" ] || continue
  x="${d%%/*}/xml${d#*/navigation}"; mkdir -p "$x"
  for f in "$d"/*.xml; do [ -f "$f" ] && { basename "$f" .xml >> ../navigation.txt; mv "$f" "$x/"; }; done; rm -rf "$d"
done
{ grep -rl '@navigation/' . --include='*.xml' || true; } | xargs -r perl -pi -e 's{\@navigation/}{\@xml/}g'
