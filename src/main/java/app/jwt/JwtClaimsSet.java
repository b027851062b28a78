/*
 * Holds JWT claims in insertion order, gives typed access to the audience claim, and renders the
 * claims as JSON in toString. The constructor copies the given map's entries, so later changes to
 * the caller's map do not show here. getAudience accepts only a list of strings. toString reuses
 * it to normalize aud, writes Date values as epoch seconds and leaves out null-valued claims.
 */
package app.jwt;

import com.nimbusds.jose.shaded.gson.j_2;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.json.JsonArrayUtils;
import app.json.JsonUtils;

public final class JwtClaimsSet implements Serializable {
    private static final long serialVersionUID = 1;
    public final LinkedHashMap claims;

    /**
     * The seven registered claim names, wrapped so the set cannot be modified.
     */
    public static final Set<String> REGISTERED_CLAIM_NAMES;

    static {
        HashSet hashSet = new HashSet();
        hashSet.add("iss");
        hashSet.add("sub");
        hashSet.add("aud");
        hashSet.add("exp");
        hashSet.add("nbf");
        hashSet.add("iat");
        hashSet.add("jti");
        REGISTERED_CLAIM_NAMES = Collections.unmodifiableSet(hashSet);
    }

    public JwtClaimsSet(LinkedHashMap linkedHashMap) {
        this.claims = new LinkedHashMap();
        this.claims.putAll(linkedHashMap);
    }

    /**
     * Returns null when aud is absent or null, otherwise an unmodifiable list of its strings. A
     * non-list value, including a single string, or any non-string element raises ParseException
     * with offset 0.
     */
    public final List getAudience() throws ParseException {
        List list;
        if (this.claims.get("aud") == null) {
            list = null;
        } else {
            try {
                list = (List) this.claims.get("aud");
            } catch (ClassCastException e) {
                throw new ParseException("The aud claim is not a list / JSON array", 0);
            }
        }
        String[] toStringArray;
        if (list == null) {
            toStringArray = null;
        } else {
            int size = list.size();
            toStringArray = new String[size];
            for (int i = 0; i < size; i++) {
                try {
                    toStringArray[i] = (String) list.get(i);
                } catch (ClassCastException e) {
                    throw new ParseException("The aud claim is not a list / JSON array of strings", 0);
                }
            }
        }
        return (toStringArray != null) ? Collections.unmodifiableList(Arrays.asList(toStringArray)) : null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JwtClaimsSet)) {
            return false;
        }
        // Equality and hashCode depend only on the claim map's contents, so two sets holding the
        // same claims in a different order are equal.
        return Objects.equals(this.claims, ((JwtClaimsSet) obj).claims);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.claims);
    }

    @Override
    public final String toString() {
        j_2 gson = JsonUtils.GSON;
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.claims.entrySet()) {
            if (entry.getValue() instanceof Date) {
                // Dates become whole epoch seconds, truncated: a time of 1500 ms is written as 1.
                hashMap.put(entry.getKey(), Long.valueOf(((Date) entry.getValue()).getTime() / 1000));
            } else {
                List toStringList = null;
                // aud is normalized here. A single string stays a string, a one-element list
                // collapses to its element, and longer lists are copied into a new list. A null,
                // empty or unparseable value leaves aud out entirely.
                if ("aud".equals(entry.getKey())) {
                    Object obj = this.claims.get("aud");
                    if (obj instanceof String) {
                        toStringList = Collections.singletonList((String) obj);
                    } else {
                        try {
                            toStringList = getAudience();
                            if (toStringList == null) {
                                toStringList = Collections.emptyList();
                            }
                        } catch (ParseException unused) {
                            toStringList = Collections.emptyList();
                        }
                    }
                    if (!(toStringList == null || toStringList.isEmpty())) {
                        if (toStringList.size() == 1) {
                            hashMap.put("aud", toStringList.get(0));
                        } else {
                            int marker = JsonArrayUtils.LOAD_MARKER;
                            List audienceList = new ArrayList();
                            audienceList.addAll(toStringList);
                            hashMap.put("aud", audienceList);
                        }
                    }
                } else if (entry.getValue() != null) {
                    // Other claims whose value is null are left out of the output.
                    hashMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // The claims were gathered into a HashMap, which does not keep the claims' insertion
        // order.
        return JsonUtils.toJsonString(hashMap);
    }

    public JwtClaimsSet() {
        throw null;
    }
}
