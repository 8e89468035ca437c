#!/bin/bash
# Unpacks the AARs that Maven copied to <build dir>/aars: their classes go to its classes/ (the
# compile and test class path), their res/ to Debian's aapt, which generates R for the app and
# each library package and packs resources.ap_ for Robolectric (binary resources).
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/classes $T/aar $T/generated-sources/r
RES=() PKGS=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*' && unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true
    done
    # resources for API levels above Debian's framework-res (29) name attributes it lacks
    # aapt2's <id> tags and repeated attributes in one styleable, which aapt1 refuses
    python3 build/aapt1res.py "$dir/res"
    find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\).*' -exec rm -rf {} + 2>/dev/null || true
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) -I "$FRAMEWORK" \
  -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/resources.ap_
