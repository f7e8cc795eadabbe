#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied
# every AAR to target/aar/{main,test}/*.aar.
#  0. unzip each AAR to target/aar/{main,test}/<name>/
#  1. AAR classes.jar (+ libs/*.jar) -> target/classes (main AARs) / target/test-classes (test AARs)
#  2. aapt: R.java for the app and for every AAR package (same ids) + resource APK
#  3. com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
BASE=$(cd "$1" && pwd)                              # project dir
MANIFEST=${2:-$BASE/src/main/AndroidManifest.xml}
T=${3:-$BASE/target}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

# 0+1. unzip AARs; their classes
for scope in main test; do
  for f in "$T"/aar/$scope/*.aar; do
    [ -f "$f" ] || continue
    rm -rf "${f%.aar}"; unzip -qo "$f" -d "${f%.aar}"
  done
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  mkdir -p "$out"
  for aar in "$T"/aar/$scope/*/; do
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
  done
done

# 2. aapt. AARs are built by aapt2; make their values XML digestible for aapt 1:
#    <id name=x/> -> <item type="id" name=x/>;  no format= on re-declared android: attrs;
#    "@id/x" -> "@+id/x" in layouts etc. (aapt 1 can't resolve an id declared further down the file)
rm -rf "$T"/aar/main/*/res/*-v3[0-9]*          # framework-res is API 29: drop API 30+ resource dirs
perl -pi -e 's{<id\s+name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
             s{(<attr\b[^>]*?)\s+format="[^"]*"(?=[^>]*name="android:)}{$1}g;
             s{(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
             s{<dimen name="([^"]*)">([^<]*%)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g' \
  "$T"/aar/main/*/res/values*/*.xml
find "$T"/aar/main/*/res -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
RES=(-S "$BASE/src/main/res")
PKGS=()
for aar in "$T"/aar/main/*/; do
  if [ -d "$aar"res ]; then RES+=(-S "$aar"res); fi
  # an R class for every AAR whose code uses one (non-empty R.txt); each gets ALL ids (same values)
  if [ -s "$aar"R.txt ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)"); fi
done
ASSETS=$BASE/src/main/assets; [ -d "$ASSETS" ] || { ASSETS=$T/assets; mkdir -p "$ASSETS"; }
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -A "$ASSETS" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${RES[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

# 3. Robolectric build-system properties
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
