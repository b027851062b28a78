package app.types;

import com.jalrivia.core.JalriViaApiHttpResponse;
import com.jalrivia.resources.applepay.session.AsyncSessionClient;
import com.jalrivia.resources.keys.AsyncKeysClient;
import com.jalrivia.resources.proxies.AsyncProxiesClient;
import com.jalrivia.resources.sessions.AsyncSessionsClient;
import com.jalrivia.resources.tenants.owner.AsyncOwnerClient;
import com.jalrivia.resources.tokens.AsyncTokensClient;

import java.util.Map;
import java.util.function.Function;

// Index 0 maps a map entry to its key; other indices delegate to the API clients.
public final class IndexedKeyOrResponseMapper implements Function<
Object, Object>
{
    public final int index;

    public IndexedKeyOrResponseMapper(int index)
    {
    this.index = index;
    }

    /** @noinspection unchecked, NullableProblems*/
    @Override
    public final Object apply(Object object)
    {

    // Any index other than 0 to 5, including negatives, goes to the default branch.
    switch(index){
    // Index 0 needs a Map.Entry; the key becomes the value when inverting a map.
    case 0: return ((Map.Entry<String, String>)object).getKey();
    // Indices 1 and up need a JalriViaApiHttpResponse, or the cast throws ClassCastException.
    case 1: return AsyncSessionClient.a(
        (JalriViaApiHttpResponse)object
    );
    case 2: return AsyncKeysClient.f(
        (JalriViaApiHttpResponse)object
    );
    case 3: return AsyncProxiesClient.c(
        (JalriViaApiHttpResponse)object
    );
    case 4: return AsyncSessionsClient.b(
        (JalriViaApiHttpResponse)object
    );
    case 5: return AsyncOwnerClient.b(
        (JalriViaApiHttpResponse)object
    );
    default: return AsyncTokensClient.p(
        (JalriViaApiHttpResponse)object
    );
    }

    }
}
