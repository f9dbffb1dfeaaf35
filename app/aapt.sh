#!/bin/sh
# Runs Debian's aapt over the app's res (first, so it wins) and the res of each unzipped AAR.
# Writes R.java for the manifest's package, for each package the code imports R from
# (R_PACKAGES below) and for each AAR's package, into $2; and the packaged resource table,
# which Robolectric reads, to $1.
# Usage: aapt.sh OUT.ap_ GEN_DIR AAR_DIR
set -e
here=$(cd "$(dirname "$0")/.." && pwd)
out=$1; gen=$2; aars=$3
R_PACKAGES="com.cydetec.jinggong.sdk:com.cydetec.jinggong.store:com.cydetec.sdk.chatui:com.ke.libcore:com.ke.libcore.base:com.cydetec.jglive:com.cydetec.jinggong.onlineworksite:com.ke.crashly.globalinfo:com.prinotix.ocr:com.cydetec.common.vr.base:com.cydetec.ljlog:com.belbetra.facedetection:com.ke.flutter:com.ke.skel:xcrash.lib"
res=""
assets=""
[ -d "$here/src/main/assets" ] && assets="-A $here/src/main/assets"
for d in "$aars"/*/; do
  [ -d "$d/res" ] && res="$res -S $d/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && R_PACKAGES="$R_PACKAGES:$pkg"
done
mkdir -p "$gen" "$(dirname "$out")"
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$here/src/main/AndroidManifest.xml" -S "$here/src/main/res" $res $assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$out" --extra-packages "$R_PACKAGES"
