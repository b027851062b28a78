/*
 * A Function whose behavior is fixed by the index passed to the constructor and chosen by a switch
 * on each apply call. Index 0 casts its input to a Map.Entry of strings and returns the value;
 * PrimitiveTypes uses it as the key mapper when it inverts a map. Every other index casts the
 * input to JalriViaApiHttpResponse and passes it to one static method of a client class. Indices 7
 * and above, and negative ones, all fall to the default branch.
 */
package app.types;

import com.jalrivia.core.JalriViaApiHttpResponse;
import com.jalrivia.resources.applepay.session.AsyncSessionClient;
import com.jalrivia.resources.documents.AsyncDocumentsClient;
import com.jalrivia.resources.keys.AsyncKeysClient;
import com.jalrivia.resources.proxies.AsyncProxiesClient;
import com.jalrivia.resources.sessions.AsyncSessionsClient;
import com.jalrivia.resources.tenants.members.AsyncMembersClient;
import com.jalrivia.resources.tokens.AsyncTokensClient;

import java.util.Map;
import java.util.function.Function;

// Index 0 maps a map entry to its value; other indices delegate to the API clients.
public final class IndexedEntryOrResponseMapper implements Function<
Object, Object>
{
    public final int index;

    public IndexedEntryOrResponseMapper(int index)
    {
    this.index = index;
    }

    /** @noinspection NullableProblems, unchecked*/
    @Override
    public final Object apply(Object object)
    {

    switch(index){
    case 0: return ((Map.Entry<String, String>)object).getValue();
    // Indices 1 and up need a JalriViaApiHttpResponse, or the cast throws ClassCastException.
    case 1: return AsyncSessionClient.c(
        (JalriViaApiHttpResponse)object
    );
    case 2: return AsyncDocumentsClient.d(
        (JalriViaApiHttpResponse)object
    );
    case 3: return AsyncKeysClient.i(
        (JalriViaApiHttpResponse)object
    );
    case 4: return AsyncProxiesClient.k(
        (JalriViaApiHttpResponse)object
    );
    case 5: return AsyncSessionsClient.a(
        (JalriViaApiHttpResponse)object
    );
    case 6: return AsyncMembersClient.b(
        (JalriViaApiHttpResponse)object
    );
    default: return AsyncTokensClient.a(
        (JalriViaApiHttpResponse)object
    );
    }

    }
}
