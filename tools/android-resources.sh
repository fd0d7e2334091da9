#!/usr/bin/env bash
# Unpacks the AARs' classes into target/classes and runs Debian's aapt to make R and the resource package Robolectric loads.
set -euo pipefail
BASE="$1"; OUT="$BASE/target"; AARS="$OUT/aars"; UNP="$OUT/aar-unpacked"
FRAMEWORK="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
rm -rf "$UNP" "$OUT/generated-sources/r" "$OUT/android"
mkdir -p "$UNP" "$OUT/classes" "$OUT/generated-sources/r" "$OUT/android"
ORDER="material appcompat-resources appcompat"          # aapt: first -S wins; dependents first
ordered=()
for n in $ORDER; do for f in "$AARS"/*."$n"-[0-9]*.aar; do [ -f "$f" ] && ordered+=("$f"); done; done
for f in "$AARS"/*.aar; do
  skip=0; for o in "${ordered[@]}"; do [ "$o" = "$f" ] && skip=1; done
  [ $skip = 0 ] && ordered+=("$f")
done
res_args=(); pkgs=()
for aar in "${ordered[@]}"; do
  name=$(basename "$aar" .aar); d="$UNP/$name"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -Z1 "$j" 2>/dev/null | grep '\.class$' >/dev/null || continue   # empty classes.jar (sdp)
    if unzip -p "$j" '*.class' | grep -a 'android/support/' >/dev/null; then  # no grep -q: SIGPIPE + pipefail
      java -cp "$OUT/tools/asm.jar:$OUT/tools/asm-commons.jar" "$BASE/tools/Jetify.java" "$j" "$OUT/classes"
    else
      unzip -q -o "$j" -d "$OUT/classes" -x 'META-INF/*' || [ $? = 11 ]  # 11: nothing excluded
    fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -E -i \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ] || { [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; }; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  --min-sdk-version 21 --target-sdk-version 29 -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}" -I "$FRAMEWORK" \
  --extra-packages "$extra" -J "$OUT/generated-sources/r" -F "$OUT/android/resources.ap_"
