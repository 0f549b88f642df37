#!/usr/bin/env bash
# target/aar-files/*.aar -> target/aars/NAME/ (res/, R.txt, manifest for tools/aapt.sh);
# every classes.jar and libs/*.jar -> target/classes, so both compilers and the tests see the AAR classes.
set -euo pipefail
cd "$(dirname "$0")/../target"
# The app's classes of an earlier run go: kapt sees them on the class path, and then Hilt and Dagger skip
# generating what they already find there
rm -rf classes/net/renvivex classes/hilt_aggregated_deps/_net_renvivex_* classes/dagger/hilt/internal/*/codegen/_net_renvivex_*
[ -f classes/.aars-done ] && [ classes/.aars-done -nt ../pom.xml ] && exit 0
rm -rf aars classes; mkdir -p aars classes
if command -v unzip >/dev/null; then x() { unzip -qo "$1" -d "$2"; }; else x() { (cd "$2" && jar xf "$OLDPWD/$1"); }; fi
# only the AARs the pom lists now (aar-files/ keeps those of an earlier pom until `mvn clean`)
for f in $(sed -n 's#.*<artifactId>\([^<]*\)</artifactId><version>\([^<]*\)</version><type>aar</type>.*#aar-files/\1-\2.aar#p' ../pom.xml); do
  d=aars/$(basename "$f" .aar); mkdir -p "$d"; x "$f" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" classes; done
done
rm -rf classes/META-INF/MANIFEST.MF; touch classes/.aars-done
