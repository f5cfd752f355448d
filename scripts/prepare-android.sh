#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied to target/aars/<scope>: unpacks
# their classes onto the class paths, compiles all resources with Debian's aapt (v1) against
# framework-res.apk, generates the R classes of the app and the libraries, and writes the
# configuration through which Robolectric finds the manifest and the compiled resources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar-res" "$t/generated-sources/r" "$t/aapt-manifest"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/aar-res" "$t/generated-sources/r" "$t/aapt-manifest"

packages=()
res_args=()
for scope in compile test; do
  [ "$scope" = compile ] && dest="$t/classes" || dest="$t/test-classes"
  for aar in "$t"/aars/"$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    work="$t/aar-res/$name"
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$work" 2>/dev/null || true
    for jar in "$work"/classes.jar "$work"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    [ "$scope" = compile ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -n 1)")
    if [ -d "$work/res" ]; then
      # aapt v1 knows neither <id name="x"/> nor android:lStar (API 31).
      { grep -rlE '<id name=|android:lStar' "$work/res" || true; } | xargs -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d'
      res_args+=(-S "$work/res")
    fi
  done
done

# android:dataExtractionRules (API 31) is unknown to aapt: it reads a copy without it.
sed '/android:dataExtractionRules/d' src/main/AndroidManifest.xml > "$t/aapt-manifest/AndroidManifest.xml"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$t/aapt-manifest/AndroidManifest.xml" -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

# The checked-in R classes stay the ones compiled.
rm -f "$t/generated-sources/r/com/example/R.java" "$t/generated-sources/r/androidx/compose/material3/R.java"
# androidx.core reads this attribute index, dropped above with the lStar lines.
sed -i 's/^\(\s*\)public static final int ColorStateListItem_lStar=\([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar=\2;/' \
  "$t/generated-sources/r/androidx/core/R.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.example
EOF
