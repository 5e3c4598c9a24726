#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied every AAR into target/aar/{main,test}/<artifact>-<version>.aar.
#  1. puts the AARs' classes.jar (and libs/*.jar) classes on the class path:
#     main/runtime AARs -> target/classes, test-only AARs -> target/test-classes
#  2. aapt: compiles src/main/res + every AAR's res/ into target/resources.ap_ and writes
#     R.java for the manifest package, the extra packages and every AAR package with resources
#  3. writes com/android/tools/test_config.properties for Robolectric
# usage: android-res.sh BASEDIR BUILDDIR [EXTRA_PACKAGES(colon-separated)]
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd)
T=${2:-$BASE/target}
EXTRA=${3:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml


# ---- 0. unzip the AARs that maven-dependency-plugin copied --------------------
for f in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$f" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || [ $? -eq 11 ]
    # aapt2 shorthand <id name="x"/> is unknown to aapt (v1): "Found tag id where item is expected"
    if [ -d "$d/res" ]; then
      grep -rlE '<id name=' "$d/res" --include='*.xml' 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true
    fi
  fi
done

# ---- 1. AAR classes ----------------------------------------------------------
unzip_classes() {  # $1 = aar dir root, $2 = destination
  local d j
  mkdir -p "$2"
  for d in "$1"/*/; do
    [ -d "$d" ] || continue
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  return 0
}
unzip_classes "$T/aar/main" "$T/classes"
unzip_classes "$T/aar/test" "$T/test-classes"

# ---- 2. resources + R.java ---------------------------------------------------
RES_ARGS=()
PKGS=()
[ -n "$EXTRA" ] && PKGS+=("$EXTRA")
for d in "$T"/aar/main/*/ "$T"/aar/test/*/; do
  [ -d "$d" ] || continue
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "${d%/}/res")
    PKGS+=("$pkg")
  fi
done
EXTRA_PKGS=$(IFS=:; echo "${PKGS[*]}")
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
# First -S wins on conflicts: the app's own res first, then the AARs (as the Android Gradle
# plugin does: app overrides libraries).
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" ${ASSET_ARGS[@]+"${ASSET_ARGS[@]}"} \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  ${EXTRA_PKGS:+--extra-packages "$EXTRA_PKGS"} \
  -F "$T/resources.ap_"

# ---- 3. Robolectric config ---------------------------------------------------
PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
CFG=$T/generated-test-resources/android/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
echo "android-res.sh: $(( ${#PKGS[@]} )) extra R packages, $(( ${#RES_ARGS[@]} / 2 )) AAR res dirs -> $T/resources.ap_"
