# Maven has no aar handler, so pom.xml runs this once dependency:copy-dependencies has put the aars
# in target/aar (the test-only ones in target/test-aar). Each aar's classes.jar is unpacked into
# target/classes (target/test-classes), and Debian's aapt2 links every aar's res/ with the app's into
# target/app.apk. The table keeps the ids of the two committed R.java files (styles under their dotted
# names); aapt2 also writes the R classes that the libraries' own classes read.
set -e
cd target
mkdir -p classes test-classes generated-sources/r
for aar in test-aar/*.aar; do
    unzip -qo "$aar" -d "${aar%.aar}"
    unzip -qo "${aar%.aar}/classes.jar" -d test-classes
done
for aar in aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes
    if [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o "$dir.flata"
        set -- "$@" -R "$dir.flata"
    fi
done
aapt2 compile --dir ../src/main/res -o app.flata
awk '/ class /{type=$5} $3=="int" && type!="styleable"{name=$4; if(type=="style") gsub("_",".",name);
    printf "pelmerio.urgences:%s/%s = 0x%x\n", type, name, $6}' \
    ../src/main/java/pelmerio/urgences/R.java ../src/main/java/androidx/fragment/R.java | sort -u > ids.txt
aapt2 link -o app.apk -I /usr/share/android-framework-res/framework-res.apk \
    --manifest ../src/main/AndroidManifest.xml -A ../src/main/assets --auto-add-overlay "$@" -R app.flata \
    --stable-ids ids.txt --java generated-sources/r --non-final-ids --custom-package androidx.appcompat \
    --extra-packages androidx.appcompat.resources:androidx.core:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate:com.google.android.gms.common
