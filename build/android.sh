#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied (classes onto the class path) and, for the main
# scope, runs Debian's aapt over the app's and the libraries' resources: R.java and the resource apk.
# Usage: android.sh main FRAMEWORK_RES_APK | android.sh test
set -euo pipefail
cd "$(dirname "$0")/.."
mode=$1
out=target/classes; [ "$mode" = test ] && out=target/test-classes
mkdir -p "$out"
res=() packages=(android.support.v4)
for aar in $(find "target/aars/$mode" -name '*.aar' 2>/dev/null | LC_ALL=C sort); do
  dir=${aar%.aar}.d
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$out" || [ $? = 11 ]; }  # 11: nothing left to unzip
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
[ "$mode" = main ] || exit 0
framework=$2
command -v aapt >/dev/null && [ -f "$framework" ] ||
  { echo "aapt and $framework are needed: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" --extra-packages "$extra" -J target/generated-sources/r -F target/app.ap_
