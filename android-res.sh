#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes on the class path, runs aapt
# and writes Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
resdirs=() ; jars=()
for scope in compile runtime test; do
  [ -d $T/dependency/$scope ] || continue
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $T/dependency/$scope/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    j=$d/classes.jar
    unzip -q -o "$j" -d $out
    jars+=("$j")
    [ -d "$d/res" ] || continue
    # aapt (v1) knows neither <id name=".."/> nor format= on android: attrs
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    resdirs+=(-S "$d/res")
  done
done
# Library packages whose code reads its own R, less androidx.lifecycle.runtime: src/main/java holds its R.
extra=$(for j in "${jars[@]}"; do unzip -p "$j"; done | grep -aoE '[A-Za-z0-9_/]+/R\$[a-z]+' \
  | sed 's#/R\$.*##' | sort -u | grep -vxE 'android|androidx/lifecycle/runtime' | tr / . | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.calsara2.myszmbylldar
PROPS
