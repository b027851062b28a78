"""Shared setup of the developer tools (kcheck, sweep.py): the compiler, its plugins and the class path.
Needs one build first (mvn -B -ntp install): the plugins come from app/target/kotlin-plugins."""
import os, subprocess, re, glob
ROOT=os.path.realpath(os.path.join(os.path.dirname(os.path.realpath(__file__)),'..','..')); SRC=ROOT+'/src/main/java'; STUBS=ROOT+'/stubs'
M2=os.path.expanduser('~/.m2/repository')
def m2(g,a,v): return f"{M2}/{g.replace('.','/')}/{a}/{v}/{a}-{v}.jar"
COMPCP=[m2('org.jetbrains.kotlin',a,'2.4.21') for a in ('kotlin-compiler-embeddable','kotlin-build-tools-api','kotlin-stdlib','kotlin-script-runtime','kotlin-daemon-embeddable')]+[m2('org.jetbrains','annotations','13.0'),m2('org.jetbrains.kotlin','kotlin-reflect','1.6.10'),m2('org.jetbrains.kotlinx','kotlinx-coroutines-core-jvm','1.8.0')]
PLUGINS=sorted(glob.glob(ROOT+'/app/target/kotlin-plugins/*.jar'))
ANDROID=m2('org.robolectric','android-all','15-robolectric-14663667-2')
_cpf=ROOT+'/libs/target/cp.txt'
if not os.path.exists(_cpf):
    subprocess.run(['mvn','-q','-o','-f',ROOT+'/libs/pom.xml','dependency:build-classpath','-Dmdep.outputFile='+_cpf],check=True)
LIBCP=[p for p in open(_cpf).read().strip().split(':') if p.endswith('.jar')]
BASECP=[ROOT+'/libs/target/classes']+LIBCP+[ANDROID]
KFLAGS=['-jvm-target','17','-no-stdlib','-no-reflect','-nowarn','-Xnullability-annotations=@android.annotation:warn','-Xskip-prerelease-check','-Xsuppress-version-warnings','-opt-in=kotlin.ExperimentalStdlibApi']+[f'-Xplugin={p}' for p in PLUGINS]
def kotlinc(files, cp, out, xmx='6g', extra=()):
    with open(out+'.kargs','w') as a:
        a.write('\n'.join(['-d '+out]+KFLAGS+list(extra)+['-classpath '+':'.join(cp)]+files)+'\n')
    r=subprocess.run(cwd='/tmp',args=['java',f'-Xmx{xmx}','-Xss8m','-cp',':'.join(COMPCP),'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','@'+out+'.kargs'],capture_output=True,text=True)
    return r.returncode, r.stdout+r.stderr
def javac(files, cp, out):
    with open(out+'.jargs','w') as a:
        a.write('\n'.join(['-d '+out,'-proc:none','-nowarn','-Xmaxerrs 100000','-encoding UTF-8','-source 17','-target 17','-implicit:none','-cp '+':'.join(cp)]+files)+'\n')
    r=subprocess.run(['javac','-J-Xmx4g','@'+out+'.jargs'],capture_output=True,text=True)
    return r.returncode, r.stdout+r.stderr
ERR=re.compile(r'^(?:e: )?(?:file://)?('+re.escape(ROOT)+r'/(?:src/main/java|stubs|app/target/res-out/r-java)/[^:]+):(\d+):(?:\d+:?)?\s*(?:error:)?\s*(.*)$')
def errors(log):
    bad={}
    for line in log.splitlines():
        m=ERR.match(line)
        if m and (line.startswith('e:') or ' error:' in line or line.startswith('/')) and 'warning' not in line[:30]:
            if line.startswith('/') and ': error:' not in line: continue
            bad.setdefault(m.group(1),[]).append(f'{m.group(2)}: {m.group(3)[:300]}')
    return bad
