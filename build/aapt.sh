#!/usr/bin/env bash
# Unpacks the AARs, links the app's resources with Debian's aapt (framework-res of API 29), makes R
# for the app and every AAR package, merges the assets (with Blockly from node_modules) and puts the
# AARs' classes in the class output folder.  Arguments: AAR folder, R source folder, assets folder,
# classes folder.
set -euo pipefail
aars=$1 gen=$2 assets=$3 classes=$4
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$gen" "$classes"
res=() pkgs=()
for aar in "$aars"/*.aar; do
  d=${aar%.aar}/
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  for jar in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  rm -rf "$classes"/META-INF
  if [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ]; then
    { grep -rlE '<id name=|android:lStar' "$d"res || true; } | xargs -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"/d'
    res+=(-S "$d"res)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
  fi
done
rm -rf "$assets" && mkdir -p "$assets" && cp -r "$root"/src/main/assets/. "$assets"/
bl="$root/node_modules/blockly"
if [ -d "$bl" ]; then
  mkdir -p "$assets"/web/blockly/msg "$assets"/web/media
  cp "$bl"/blockly_compressed.js "$bl"/blocks_compressed.js "$bl"/javascript_compressed.js "$assets"/web/blockly/
  cp "$bl"/msg/en.js "$assets"/web/blockly/msg/
  cp -r "$bl"/media/. "$assets"/web/media/
fi
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$root"/src/main/AndroidManifest.xml -S "$root"/src/main/res "${res[@]}" \
  -A "$assets" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  -F "$root"/target/res.ap_ --extra-packages "$extra"
