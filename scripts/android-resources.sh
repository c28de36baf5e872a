#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies put in target/aars: their classes go on the class path
# (androidx.test:monitor on the test one), and Debian's aapt links their resources with the app's
# into R.java (final ids) and target/resources.ap_, which Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
gen=target/generated-sources/r
rm -rf target/aar "$gen"
mkdir -p target/aar "$gen" target/classes target/test-classes
res=()
packages=()
for aar in target/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=target/aar/$name
  unzip -qo "$aar" -d "$dir"
  dest=target/classes
  [[ $name == monitor-* ]] && dest=target/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # exit 11: the jar holds nothing but META-INF
    [[ -f $jar ]] && { unzip -qqo "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || (($? == 11)); }
  done
  if [[ -d $dir/res ]]; then
    # aapt v1 knows no <id name=…/>: write it as an id item
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g; s/<\/id>/<\/item>/g' {} +
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
assets=()
[[ -d src/main/assets ]] && assets=(-A src/main/assets)
aapt package -f --auto-add-overlay -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
