#!/usr/bin/env bash
# Does for Maven what Android's build does with AARs: unpacks each AAR that Maven fetched, puts its
# classes.jar on the class path (target/classes for the app's AARs, target/test-classes for the
# tests'), links the app's resources with those of the AARs through Debian's aapt into R classes
# and a resource APK, and tells Robolectric where they are (test_config.properties).
# Usage: android-resources.sh BASEDIR JAVA_HOME
set -euo pipefail
base=$1
jar="$2/bin/jar"
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk

# unpack DIR DEST: unpacks each AAR in DIR beside it and its classes into DEST
unpack() {
  local aar dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && "$jar" xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$2" && "$jar" xf "$dir/classes.jar")
  done
  return 0
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

res_args=(-S "$base/src/main/res")
packages=()
for dir in "$target"/aar/main/*/; do
  [ -d "$dir/res" ] || continue
  # Debian's aapt takes ids only as <item type="id" .../>.
  find "$dir/res" -name '*.xml' -path '*/values*' -exec \
    sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  res_args+=(-S "$dir/res")
  packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.RaldeTor
PROPERTIES
