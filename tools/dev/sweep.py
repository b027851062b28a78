#!/usr/bin/env python3
"""Full sweep: tries every file of src/main/java (+stubs, + R classes) and drops failing files until the rest compiles;
rewrites excluded/<part>.tsv. Entries whose reason starts with 'kept out:' stay out untouched."""
import sys, os, json, collections, fcntl, shutil, time
sys.path.insert(0, os.path.dirname(os.path.realpath(__file__)))
from common import *
part={}
for l in open(os.path.join(ROOT,'..','shared','ref','parts.tsv')):
    p,pt=l.rstrip('\n').split('\t'); part[p.replace('src/main/java/','')]=pt.split('-',1)[1]
kept={}
for fn in os.listdir(ROOT+'/excluded'):
    for l in open(ROOT+'/excluded/'+fn):
        if '\t' in l:
            a,b=l.rstrip('\n').split('\t',1)
            if b.startswith('kept out:'): kept[a]=(fn[:-4],b)
allf=[]
for base in (SRC, STUBS):
    for d,_,fs in os.walk(base):
        for f in fs:
            if f.endswith(('.kt','.java')): allf.append(os.path.join(d,f))
rj=[os.path.join(d,f) for d,_,fs in os.walk(ROOT+'/app/target/res-out/r-java') for f in fs if f.endswith('.java')]
excl={}
rel=lambda f: os.path.relpath(f,SRC)
lock=open('/tmp/kcheck.lock','w'); fcntl.flock(lock, fcntl.LOCK_EX)
out=ROOT+'/app/target/sweep-out'; rnd=0
while True:
    rnd+=1
    inc=[f for f in allf if rel(f) not in excl and rel(f) not in kept]
    kts=[f for f in inc if f.endswith('.kt')]; javas=[f for f in inc if f.endswith('.java')]
    print(f'round {rnd}: {len(kts)} kt {len(javas)} java', time.strftime('%H:%M:%S'), flush=True)
    shutil.rmtree(out,ignore_errors=True); os.makedirs(out)
    rc,log=kotlinc(kts+javas+rj, BASECP, out+'/k', '14g')
    open(out+f'-k{rnd}.log','w').write(log)
    bad=errors(log)
    if rc!=0 and not bad: print(log[-3000:]); sys.exit(1)
    if not bad:
        rc,log=javac(javas+rj,[out+'/k']+BASECP,out+'/j'); bad=errors(log)
        open(out+f'-j{rnd}.log','w').write(log)
        if rc!=0 and not bad: print(log[-3000:]); sys.exit(1)
    if any('r-java' in f for f in bad): print('R errors', [f for f in bad if 'r-java' in f][:5]); sys.exit(1)
    print('  bad', len(bad), flush=True)
    if not bad: break
    for f,es in bad.items(): excl[rel(f)]=('kotlin: ' if f.endswith('.kt') else 'java: ')+es[0].split(': ',1)[1][:250]
by=collections.defaultdict(list)
for f,w in excl.items():
    if f.startswith('..'): print('STUB FILE FAILS', f, w); continue
    by[part.get(f,'core')].append((f,w))
for f,(p,w) in kept.items(): by[p].append((f,w))
for fn in os.listdir(ROOT+'/excluded'): os.remove(ROOT+'/excluded/'+fn)
for p,rows in by.items():
    with open(f'{ROOT}/excluded/{p}.tsv','w') as fh:
        for a,b in sorted(rows): fh.write(f'{a}\t{b.replace(chr(9)," ")}\n')
print('DONE included', len(inc), 'excluded', sum(len(v) for v in by.values()))
