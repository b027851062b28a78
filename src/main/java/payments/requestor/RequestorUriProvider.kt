package payments.requestor

import android.net.Uri

import io.primer.android.core.utils.BaseDataProvider

class RequestorUriProvider(val dataProvider: BaseDataProvider<String>) : UriProvider {

    override fun provide(): String = Uri.Builder()
        .scheme("primer")
        .authority("requestor." + dataProvider.provide())
        .appendPath("async")
        .build()
        .toString()

    private companion object
}
