#!/usr/bin/env python3
"""Resource step of the build: compile and link the app's and the AARs' resources with aapt2.

    python3 tools/resources.py --aars libs/target/aars --src src/main --out app/target/res-out

Produces, under --out:
  r-java/**/R.java   R classes for the app package, every R package the sources use, every AAR package
  resources.ap_      the linked resource apk (app + all AAR resources)
  AndroidManifest.xml  the manifest to give Robolectric
  R.txt              the text symbols of the link
Intermediate files (compiled AAR resources, the framework table) are cached under --out/cache.

Framework: aapt2 links against android-all's own resources.arsc (the Robolectric jar of the
Android version the tests run on), so android:* ids in the table are the ones Robolectric
uses. Debian's aapt2 2.19 misreads that table (Android 14+ compact entries, 16-bit offsets,
sparse types, staged-alias chunk), so a copy is rewritten in the classic format first.
Material's <macro> resources, which aapt2 2.19 does not know, are expanded in a copy of its res/.
"""
import argparse
import concurrent.futures
import glob
import hashlib
import os
import re
import shutil
import struct
import subprocess
import sys
import time
import zipfile

CACHE_VERSION = "3"
APP_PACKAGE_FALLBACK = "io.bratavo.voi"


def log(msg):
    print("[resources] " + msg, flush=True)


def die(msg):
    print("[resources] ERROR: " + msg, file=sys.stderr, flush=True)
    sys.exit(1)


# ---------------------------------------------------------------- framework table conversion

NO_ENTRY = 0xFFFFFFFF


def _read_type_entries(d, p, hs):
    """Entries of one ResTable_type chunk as {index: bytes in the classic full format}."""
    flags = d[p + 9]
    count, estart = struct.unpack_from("<II", d, p + 12)
    offs = {}
    if flags & 0x01:  # FLAG_SPARSE: (uint16 index, uint16 offset/4)
        for i in range(count):
            idx, o = struct.unpack_from("<HH", d, p + hs + 4 * i)
            offs[idx] = o * 4
    elif flags & 0x02:  # FLAG_OFFSET16: uint16 offset/4, 0xffff = none
        for i in range(count):
            o = struct.unpack_from("<H", d, p + hs + 2 * i)[0]
            if o != 0xFFFF:
                offs[i] = o * 4
    else:
        for i in range(count):
            o = struct.unpack_from("<I", d, p + hs + 4 * i)[0]
            if o != NO_ENTRY:
                offs[i] = o
    entries = {}
    for idx, o in offs.items():
        e = p + estart + o
        esz, ef = struct.unpack_from("<HH", d, e)
        if ef & 0x08:  # FLAG_COMPACT: key(16) flags(8)|dataType(8) data(32)
            key, dtype, f = esz, ef >> 8, ef & 0xFF & ~0x08
            data = struct.unpack_from("<I", d, e + 4)[0]
            entries[idx] = struct.pack("<HHI", 8, f, key) + struct.pack("<HBBI", 8, 0, dtype, data)
        elif ef & 0x01:  # complex (map) entry
            cnt = struct.unpack_from("<I", d, e + 12)[0]
            entries[idx] = bytes(d[e:e + esz + cnt * 12])
        else:
            vsz = struct.unpack_from("<H", d, e + esz)[0]
            entries[idx] = bytes(d[e:e + esz + vsz])
    return entries


def convert_arsc(d):
    """Rewrite a resources.arsc in the classic format: dense types, 32-bit offsets, full entries,
    no staged-alias chunk. Names, ids, values and flags are unchanged."""
    _, hs, _ = struct.unpack_from("<HHI", d, 0)
    npk = struct.unpack_from("<I", d, 8)[0]
    body = bytearray()
    off = hs
    while off < len(d):
        t, chs, csz = struct.unpack_from("<HHI", d, off)
        if t != 0x0200:
            body += d[off:off + csz]
            off += csz
            continue
        pk = bytearray(d[off:off + chs])
        p = off + chs
        spec_count = {}
        while p < off + csz:
            t2, hs2, sz2 = struct.unpack_from("<HHI", d, p)
            if t2 == 0x0202:  # type spec
                spec_count[d[p + 8]] = struct.unpack_from("<I", d, p + 12)[0]
                pk += d[p:p + sz2]
            elif t2 == 0x0201:  # type
                tid = d[p + 8]
                entries = _read_type_entries(d, p, hs2)
                n = spec_count[tid]
                offs, data = [], bytearray()
                for i in range(n):
                    if i in entries:
                        offs.append(len(data))
                        data += entries[i]
                    else:
                        offs.append(NO_ENTRY)
                estart = hs2 + 4 * n
                chunk = struct.pack("<HHIBBHII", 0x0201, hs2, estart + len(data), tid, 0, 0, n, estart)
                chunk += d[p + 20:p + hs2]  # ResTable_config, unchanged
                chunk += struct.pack("<%dI" % n, *offs) + data
                pk += chunk
            elif t2 == 0x0206:  # staged alias: dropped
                pass
            else:
                pk += d[p:p + sz2]
            p += sz2
        struct.pack_into("<I", pk, 4, len(pk))
        body += pk
        off += csz
    return struct.pack("<HHII", 0x0002, 12, 12 + len(body), npk) + bytes(body)


def find_android_jar(explicit):
    if explicit:
        return explicit
    base = os.path.expanduser("~/.m2/repository/org/robolectric/android-all")
    preferred = os.path.join(base, "15-robolectric-14663667-2", "android-all-15-robolectric-14663667-2.jar")
    if os.path.isfile(preferred):
        return preferred
    found = sorted(glob.glob(os.path.join(base, "15-robolectric-*", "android-all-15-robolectric-*.jar")))
    if found:
        return found[-1]
    die("android-all 15 jar not found under %s (use --android-jar)" % base)


def framework_apk(jar, cache):
    st = os.stat(jar)
    key = "%s-%d-%d-%s" % (os.path.basename(jar), st.st_size, int(st.st_mtime), CACHE_VERSION)
    out = os.path.join(cache, "framework", "android-framework.apk")
    keyf = out + ".key"
    if os.path.isfile(out) and os.path.isfile(keyf) and open(keyf).read() == key:
        return out, False
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with zipfile.ZipFile(jar) as z:
        arsc = z.read("resources.arsc")
        manifest = z.read("AndroidManifest.xml")
    conv = convert_arsc(arsc)
    tmp = out + ".tmp"
    with zipfile.ZipFile(tmp, "w", zipfile.ZIP_STORED) as z:
        z.writestr("AndroidManifest.xml", manifest)
        z.writestr("resources.arsc", conv)
    os.replace(tmp, out)
    open(keyf, "w").write(key)
    return out, True


# ---------------------------------------------------------------- AARs

def fingerprint(root):
    h = hashlib.sha1(CACHE_VERSION.encode())
    for d, dirs, files in os.walk(root):
        dirs.sort()
        for f in sorted(files):
            p = os.path.join(d, f)
            st = os.stat(p)
            h.update(("%s|%d|%d\n" % (os.path.relpath(p, root), st.st_size, int(st.st_mtime))).encode())
    return h.hexdigest()


def has_files(root):
    for _, _, files in os.walk(root):
        if files:
            return True
    return False


MACRO_DEF = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
MACRO_USE = re.compile(r"@macro/([A-Za-z0-9_.]+)")


def uses_macros(res):
    for d, _, files in os.walk(res):
        if os.path.basename(d).startswith("values"):
            for f in files:
                if f.endswith(".xml") and "<macro" in open(os.path.join(d, f), encoding="utf-8").read():
                    return True
    return False


def expand_macros(res, dst):
    """Copy res/ to dst, expanding every @macro/N into the macro's value and dropping <macro>."""
    macros = {}
    texts = {}
    for d, _, files in os.walk(res):
        for f in files:
            p = os.path.join(d, f)
            if f.endswith(".xml"):
                texts[p] = open(p, encoding="utf-8").read()
                if os.path.basename(d).startswith("values"):
                    for m in MACRO_DEF.finditer(texts[p]):
                        macros[m.group(1)] = m.group(2).strip()

    def resolve(name, depth=0):
        if depth > 50 or name not in macros:
            raise ValueError("unresolvable macro " + name)
        return MACRO_USE.sub(lambda m: resolve(m.group(1), depth + 1), macros[name])

    resolved = {n: resolve(n) for n in macros}
    if os.path.isdir(dst):
        shutil.rmtree(dst)
    for d, _, files in os.walk(res):
        od = os.path.join(dst, os.path.relpath(d, res))
        os.makedirs(od, exist_ok=True)
        for f in files:
            p = os.path.join(d, f)
            if p in texts:
                t = texts[p]
                if os.path.basename(d).startswith("values"):
                    t = MACRO_DEF.sub("", t)
                t = MACRO_USE.sub(lambda m: resolved[m.group(1)], t)
                open(os.path.join(od, f), "w", encoding="utf-8").write(t)
            else:
                shutil.copy2(p, os.path.join(od, f))
    return len(macros)


def aapt2_compile(aapt2, res, out_flata):
    tmp = out_flata + ".tmp"
    r = subprocess.run([aapt2, "compile", "--legacy", "--dir", res, "-o", tmp],
                       stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if r.returncode != 0:
        return r.stdout
    os.replace(tmp, out_flata)
    return None


def compile_aar(aapt2, name, aar_dir, cache):
    res = os.path.join(aar_dir, "res")
    key = fingerprint(res)
    flata = os.path.join(cache, "aar", name + ".flata")
    keyf = flata + ".key"
    if os.path.isfile(flata) and os.path.isfile(keyf) and open(keyf).read() == key:
        return name, flata, False, None
    os.makedirs(os.path.dirname(flata), exist_ok=True)
    src = res
    if uses_macros(res):
        src = os.path.join(cache, "expanded", name, "res")
        expand_macros(res, src)
    err = aapt2_compile(aapt2, src, flata)
    if err is not None:
        return name, None, True, err
    open(keyf, "w").write(key)
    return name, flata, True, None


def manifest_package(path):
    if not os.path.isfile(path):
        return None
    m = re.search(r'<manifest\b[^>]*?\spackage="([^"]+)"', open(path, encoding="utf-8", errors="replace").read(), re.S)
    return m.group(1) if m else None


# ---------------------------------------------------------------- dependency order of the AARs

REF = re.compile(r'[@?](?:\+)?(?:\*)?(?:([A-Za-z][\w.]*):)?([a-z][a-z-]*)/([A-Za-z0-9_.]+)')
ATTR_REF = re.compile(r'(?<![<\w])\?(?:([A-Za-z][\w.]*):)?([A-Za-z0-9_.]+)\b(?![/:])')
ITEM_NAME = re.compile(r'<item\s+name="(?:([A-Za-z][\w.]*):)?([A-Za-z0-9_.]+)"\s*>')
STYLE_BLOCK = re.compile(r'<style\b.*?</style>', re.S)
NS_ATTR = re.compile(r'\s(?!android:|xmlns:|tools:)[A-Za-z]\w*:([A-Za-z0-9_]+)\s*=')
PARENT = re.compile(r'<style\s+[^>]*parent="(?:@style/)?([A-Za-z0-9_.]+)"')


def defined_and_used(aar_dir):
    defined, used = set(), set()
    rtxt = os.path.join(aar_dir, "R.txt")
    if os.path.isfile(rtxt):
        for line in open(rtxt, encoding="utf-8", errors="replace"):
            parts = line.split()
            if len(parts) >= 3 and parts[0] == "int" and parts[1] != "styleable":
                defined.add(parts[1] + "/" + parts[2])
            elif len(parts) >= 3 and parts[0] == "int[]":
                defined.add("styleable/" + parts[2])
    for d, _, files in os.walk(os.path.join(aar_dir, "res")):
        for f in files:
            if not f.endswith(".xml"):
                continue
            t = open(os.path.join(d, f), encoding="utf-8", errors="replace").read()
            for ns, typ, name in REF.findall(t):
                if ns != "android":
                    used.add(typ + "/" + name.replace(".", "_"))
            for ns, name in ATTR_REF.findall(t):
                if ns != "android":
                    used.add("attr/" + name)
            for block in STYLE_BLOCK.findall(t):
                for ns, name in ITEM_NAME.findall(block):
                    if ns != "android":
                        used.add("attr/" + name)
            for name in NS_ATTR.findall(t):
                used.add("attr/" + name)
            for name in PARENT.findall(t):
                used.add("style/" + name.replace(".", "_"))
    return defined, used - defined


def dependency_order(aars):
    """aars: {name: dir}. Libraries first, their users after (so users' overlays win)."""
    info = {n: defined_and_used(d) for n, d in aars.items()}
    owner = {}
    for n in sorted(info):
        for r in info[n][0]:
            owner.setdefault(r, set()).add(n)
    deps = {n: set() for n in info}
    for n, (_, used) in info.items():
        for r in used:
            owners = owner.get(r, ())
            if len(owners) == 1:  # a name several libraries define says nothing about order
                deps[n].update(o for o in owners if o != n)
    order, done = [], set()
    remaining = set(info)
    while remaining:
        ready = sorted(n for n in remaining if deps[n] <= done)
        if not ready:  # cycle: take the one with fewest unmet deps
            ready = [min(sorted(remaining), key=lambda n: len(deps[n] - done))]
        for n in ready:
            order.append(n)
            done.add(n)
            remaining.discard(n)
    return order


# ---------------------------------------------------------------- R packages the sources use

IMPORT_R = re.compile(r'^\s*import\s+(?:static\s+)?([a-z_][\w]*(?:\.[A-Za-z_]\w*)*)\.R(?:\s+as\s+\w+)?\s*;?\s*$', re.M)
PACKAGE = re.compile(r'^\s*package\s+([\w.]+)', re.M)
BARE_R = re.compile(r'(?<![\w.])R\.[a-z]\w*\.[A-Za-z_]\w*')
FQ_R = re.compile(r'(?<![\w.])((?:[a-z_]\w*\.)+)R\.[a-z]\w*\.[A-Za-z_]\w*')


def source_r_packages(java_root):
    pkgs, tree_r = set(), set()
    default_pkg_needed = False
    for d, _, files in os.walk(java_root):
        rel = os.path.relpath(d, java_root)
        for f in files:
            if f in ("R.java", "R.kt"):
                t = open(os.path.join(d, f), encoding="utf-8", errors="replace").read()
                m = PACKAGE.search(t)
                tree_r.add(m.group(1) if m else ("" if rel == "." else rel.replace(os.sep, ".")))
                continue
            if not (f.endswith(".kt") or f.endswith(".java")):
                continue
            t = open(os.path.join(d, f), encoding="utf-8", errors="replace").read()
            if "R." not in t:
                continue
            imported = IMPORT_R.findall(t)
            pkgs.update(imported)
            for m in FQ_R.finditer(t):
                p = m.group(1)[:-1]
                if p != "android":
                    pkgs.add(p)
            if not imported and BARE_R.search(t) and not re.search(r'^\s*import\s+[\w.]+\.R\b', t, re.M):
                m = PACKAGE.search(t)
                if m:
                    pkgs.add(m.group(1))
                else:
                    default_pkg_needed = True
    pkgs.discard("android")
    return pkgs, tree_r, default_pkg_needed


# ---------------------------------------------------------------- main

def main():
    ap = argparse.ArgumentParser(description=__doc__, formatter_class=argparse.RawDescriptionHelpFormatter)
    ap.add_argument("--aars", required=True, help="dir of unpacked AARs (<name>/res, AndroidManifest.xml)")
    ap.add_argument("--src", required=True, help="the app's source set (AndroidManifest.xml, res/, java/)")
    ap.add_argument("--out", required=True)
    ap.add_argument("--android-jar", help="Robolectric android-all jar whose resources.arsc is the framework")
    ap.add_argument("--aapt2", default=shutil.which("aapt2") or "aapt2")
    ap.add_argument("-j", "--jobs", type=int, default=os.cpu_count() or 4)
    a = ap.parse_args()

    t0 = time.time()
    out = os.path.abspath(a.out)
    cache = os.path.join(out, "cache")
    os.makedirs(cache, exist_ok=True)
    manifest = os.path.join(a.src, "AndroidManifest.xml")
    app_res = os.path.join(a.src, "res")
    java_root = os.path.join(a.src, "java")
    if not os.path.isfile(manifest):
        die("no manifest at " + manifest)
    if shutil.which(a.aapt2) is None and not os.path.isfile(a.aapt2):
        die("aapt2 not found (Debian package 'aapt')")
    app_pkg = manifest_package(manifest) or APP_PACKAGE_FALLBACK

    # 1. framework table
    jar = find_android_jar(a.android_jar)
    fw, fw_new = framework_apk(jar, cache)

    # 2. AARs
    aars = {}
    if os.path.isdir(a.aars):
        for n in sorted(os.listdir(a.aars)):
            d = os.path.join(a.aars, n)
            if os.path.isdir(d):
                aars[n] = d
    with_res = {n: d for n, d in aars.items() if has_files(os.path.join(d, "res"))}
    flatas, recompiled, errors = {}, 0, []
    with concurrent.futures.ThreadPoolExecutor(max_workers=a.jobs) as ex:
        futs = [ex.submit(compile_aar, a.aapt2, n, d, cache) for n, d in with_res.items()]
        for f in concurrent.futures.as_completed(futs):
            n, flata, fresh, err = f.result()
            recompiled += fresh
            if err is not None:
                errors.append("%s:\n%s" % (n, err))
            else:
                flatas[n] = flata
    if errors:
        die("aapt2 compile failed for AARs:\n" + "\n".join(errors))
    order = dependency_order(with_res)

    # 3. the app's resources
    app_flata = None
    if os.path.isdir(app_res) and has_files(app_res):
        app_flata = os.path.join(cache, "app.flata")
        key = fingerprint(app_res)
        if not (os.path.isfile(app_flata) and os.path.isfile(app_flata + ".key")
                and open(app_flata + ".key").read() == key):
            err = aapt2_compile(a.aapt2, app_res, app_flata)
            if err is not None:
                die("aapt2 compile of %s failed:\n%s" % (app_res, err))
            open(app_flata + ".key", "w").write(key)

    # 4. packages that get an R class
    src_pkgs, tree_r, default_needed = source_r_packages(java_root) if os.path.isdir(java_root) else (set(), set(), False)
    aar_pkgs = set()
    for n, d in aars.items():
        p = manifest_package(os.path.join(d, "AndroidManifest.xml"))
        if p:
            aar_pkgs.add(p)
    extra = sorted((src_pkgs | aar_pkgs) - tree_r - {app_pkg, "android", ""})
    skipped = sorted((src_pkgs | aar_pkgs) & tree_r)

    # 5. link (R.java for the app package only; the other packages' R classes extend its classes)
    rjava = os.path.join(out, "r-java")
    rtmp = os.path.join(cache, "r-app")
    for d in (rjava, rtmp):
        if os.path.isdir(d):
            shutil.rmtree(d)
        os.makedirs(d)
    apk_tmp = os.path.join(out, "resources.ap_.tmp")
    open(os.path.join(cache, "extra-packages.txt"), "w").write("\n".join(extra) + "\n")
    cmd = [a.aapt2, "link", "-o", apk_tmp, "-I", fw, "--manifest", manifest,
           "--auto-add-overlay", "--no-version-vectors",
           "--min-sdk-version", "26", "--target-sdk-version", "34",
           "--java", rtmp, "--output-text-symbols", os.path.join(out, "R.txt")]
    for n in order:
        cmd += ["-R", flatas[n]]
    if app_flata:
        cmd += ["-R", app_flata]
    t_link = time.time()
    r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    t_link = time.time() - t_link
    if r.returncode != 0:
        errs = [l for l in r.stdout.splitlines() if "error" in l.lower()]
        die("aapt2 link failed (%d error lines):\n%s" % (len(errs), "\n".join((errs or r.stdout.splitlines())[:200])))
    os.replace(apk_tmp, os.path.join(out, "resources.ap_"))
    warnings = [l for l in r.stdout.splitlines() if l.strip()]
    open(os.path.join(out, "link.log"), "w").write(r.stdout)

    # the app's R: comments dropped, type classes made extendable
    app_r_rel = os.path.join(*app_pkg.split("."), "R.java")
    t = open(os.path.join(rtmp, app_r_rel), encoding="utf-8").read()
    t = re.sub(r"/\*.*?\*/\s*", "", t, flags=re.S)
    t = re.sub(r"public static final class (\w+)", r"public static class \1", t)
    types = re.findall(r"public static class (\w+)", t)
    os.makedirs(os.path.dirname(os.path.join(rjava, app_r_rel)), exist_ok=True)
    open(os.path.join(rjava, app_r_rel), "w", encoding="utf-8").write(t)

    def write_sub_r(pkg):
        lines = ["/* Generated by tools/resources.py: same ids as %s.R (one link). */" % app_pkg]
        if pkg:
            lines.append("package %s;" % pkg)
        lines.append("")
        lines.append("public final class R {")
        lines.append("    private R() {}")
        for ty in types:
            lines.append("    public static final class %s extends %s.R.%s { private %s() {} }" % (ty, app_pkg, ty, ty))
        if pkg == "com.telrofen.welcome_sdk":
            # the welcome SDK's bindings read their view ids as R.ViewIds
            lines.append("    public static final class ViewIds extends %s.R.id { private ViewIds() {} }" % app_pkg)
        lines.append("}")
        d = os.path.join(rjava, *pkg.split(".")) if pkg else rjava
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, "R.java"), "w", encoding="utf-8").write("\n".join(lines) + "\n")

    for pkg in extra:
        write_sub_r(pkg)
    # R class for files of the default package that use R unimported
    if default_needed and "" not in tree_r:
        write_sub_r("")
    # never shadow an R class the source tree declares
    for p in tree_r:
        f = os.path.join(rjava, *p.split("."), "R.java") if p else os.path.join(rjava, "R.java")
        if os.path.isfile(f):
            os.remove(f)

    shutil.copyfile(manifest, os.path.join(out, "AndroidManifest.xml"))

    nr = sum(1 for _, _, fs in os.walk(rjava) for f in fs if f == "R.java")
    log("framework: %s (%s)" % (os.path.basename(jar), "converted" if fw_new else "cached"))
    log("AARs: %d dirs, %d with res (%d compiled, %d cached); app res: %s"
        % (len(aars), len(with_res), recompiled, len(with_res) - recompiled, "yes" if app_flata else "none"))
    log("R classes: %d (app %s + %d extra packages; %d tree-declared R packages skipped%s)"
        % (nr, app_pkg, len(extra), len(skipped), ", default package" if default_needed else ""))
    log("link warnings: %d (see %s)" % (len(warnings), os.path.join(out, "link.log")))
    log("wrote %s in %.1fs (link %.1fs)" % (os.path.join(out, "resources.ap_"), time.time() - t0, t_link))


if __name__ == "__main__":
    main()
