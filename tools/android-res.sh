#!/usr/bin/env bash
# Resources and class path for the Maven build: unpacks the AARs' classes onto the class path,
# compiles src/main/res (with the AARs' res as overlays) with Debian's aapt into one R for
# com.priroto.xploree, points the other R packages at it, and writes Robolectric's test_config.
set -euo pipefail
BASE=$1; T=$2; JH=$3; AAPT=${AAPT:-aapt}; FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APPPKG=com.priroto.xploree
OWN_R_PKGS=(com.priroto.ime com.priroto.stickers com.priroto.kptengine com.priroto.api)
EX=$T/aar/exploded; GEN=$T/generated-sources/r
rm -rf "$EX" "$GEN"; mkdir -p "$EX" "$T/classes" "$T/test-classes" "$GEN"
RES_ARGS=(); PKGS=()
for f in "$T"/aar/all/*.aar; do
  [ -f "$f" ] || continue
  n=$(basename "$f" .aar); d=$EX/$n; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  if [ -f "$T/aar/main/$n.aar" ]; then out=$T/classes; else out=$T/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || true
    unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$out" 2>/dev/null || true; fi; done  # kotlinc finds top-level functions through these
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  if [ -f "$T/aar/main/$n.aar" ]; then
    if [ -d "$d/res" ]; then RES_ARGS+=(-S "$d/res"); fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); if [ -n "$p" ]; then PKGS+=("$p"); fi
  fi
done
python3 "$BASE/tools/fix-res.py" "$EX"
rm -rf "$T/assets"; mkdir -p "$T/assets"; if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$T/assets/"; fi
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" -A "$T/assets" -J "$GEN" -F "$T/resources.ap_"
APPR=$GEN/${APPPKG//.//}/R.java
sed -i 's/^\([[:space:]]*public static \(final \)\?int ColorStateListItem_\)lStar = \([0-9]*\);/&\n\1android_lStar = \3;/' "$APPR"
sed -i 's/^\([[:space:]]*public static\) final class /\1 class /' "$APPR"
TYPES=$(sed -n 's/^[[:space:]]*public static class \([a-z]*\) {.*/\1/p' "$APPR")
for p in "${OWN_R_PKGS[@]}" "${PKGS[@]}"; do
  [ "$p" = "$APPPKG" ] && continue
  f=$GEN/${p//.//}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $APPPKG.R.$t {}"; done; echo "}"; } > "$f"
done
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$T/resources.ap_" "$BASE/src/main/AndroidManifest.xml" "$APPPKG" > "$T/test-classes/com/android/tools/test_config.properties"
if compgen -G "$BASE/src/main/c/*.c" > /dev/null; then
  mkdir -p "$T/jni"
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$T/jni/libkptframeworkv2.so" "$BASE"/src/main/c/*.c
fi
