#!/bin/bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that Maven copied into
# target/aar, puts their classes on the class path and makes R with Debian's aapt 1 from the app's
# res/ and the libraries' res/ (see README, Build).
set -euo pipefail
base=$1 target=$2 framework=$3
app_package=com.zalteria.app.whatschatviewer
unpacked=$target/aar-unpacked res=$target/aar-res gen=$target/generated-sources/r
# Stale classes would keep old inlined R ids: start from empty folders.
rm -rf "$unpacked" "$res" "$gen" "$target/classes"
mkdir -p "$unpacked" "$res" "$gen" "$target/classes" "$target/test-classes"

unpack() { # aar file, classes folder
    local dir=$unpacked/$(basename "$1" .aar)
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF'
    done
    return 0
}
for aar in "$target"/aar/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aar/test/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

# aapt 1 rejects some things that newer libraries write: rewrite a copy of each res folder.
copy_res() { # source res folder, destination
    cp -r "$1" "$2"
    rm -rf "$2"/*-v3[0-9]
    if [ -d "$2/navigation" ]; then mkdir -p "$2/xml"; mv "$2"/navigation/* "$2/xml/"; rmdir "$2/navigation"; fi
    find "$2" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
        s/<id name=/<item type="id" name=/g;
        s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
        s{(<attr\b[^>]*>)}{my $t = $1; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; $t}ge;' {} +
    find "$2" -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g; s/"\@navigation\//"\@xml\//g' {} +
}
sources=()
if [ -d "$base/src/main/res" ]; then copy_res "$base/src/main/res" "$res/app"; sources+=(-S "$res/app"); fi
packages=()
for dir in "$unpacked"/*/; do
    name=$(basename "$dir")
    if [ -d "$dir/res" ]; then copy_res "$dir/res" "$res/$name"; sources+=(-S "$res/$name"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")")
    fi
done

aapt package -f -m --auto-add-overlay --no-crunch -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" "${sources[@]}" -J "$gen" -F "$target/resources.ap_"

# One merged R: the app's nested classes become open, and each library package gets a small R
# whose nested classes extend them. R.navigation stands for R.xml (aapt 1 has no navigation type).
r_java=$gen/${app_package//.//}/R.java
perl -pi -e 's/public static final class (\w+) \{/public static class $1 {/' "$r_java"
if grep -q 'public static class xml ' "$r_java"; then
    perl -pi -e 's/^}\s*$/    public static class navigation extends xml {}\n}\n/ if eof' "$r_java"
fi
nested=$(perl -ne 'print "$1\n" if /public static class (\w+) \{/' "$r_java")
for package in $(printf '%s\n' "${packages[@]}" | sort -u); do
    [ "$package" = "$app_package" ] && continue
    file=$gen/${package//.//}/R.java
    mkdir -p "$(dirname "$file")"
    {
        echo "package $package;"
        echo "public final class R {"
        for type in $nested; do
            echo "    public static class $type extends $app_package.R.$type {}"
        done
        echo "}"
    } > "$file"
done
