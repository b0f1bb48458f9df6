#!/bin/sh
# Puts the classes of the AARs that maven-dependency-plugin copied to target/aars onto the class
# paths (main-scope ones into target/classes, test-scope ones into target/test-classes), then has
# aapt compile src/main/res with each main-scope AAR's res into R classes and target/resources.ap_.
set -e
t=target
res=""
packages=""
for scope in compile runtime test; do
  out=$t/classes
  [ $scope = test ] && out=$t/test-classes
  mkdir -p $out
  for aar in $t/aars/$scope/*.aar; do
    [ -f "$aar" ] || continue
    dir=$t/aars-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
    if [ $scope != test ] && [ -d "$dir/res" ]; then
      res="$res -S $dir/res"
      package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      packages="${packages:+$packages:}$package"
    fi
  done
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
