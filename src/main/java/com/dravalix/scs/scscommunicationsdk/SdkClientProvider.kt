/*
 * Builds the SDK's dependency component once and hands out its client as the CoolerService for
 * every later call.
 */
package com.dravalix.scs.scscommunicationsdk

import android.content.Context

object SdkClientProvider {
    @Volatile
    private var client: BaseCoolerManager? = null

    fun obtainClient(
        context: Context,
        sdkKey: String,
        timeoutLimit: Long,
        isTesting: Boolean,
        enableVerboseLogging: Boolean,
        maxRetries: Int,
    ): CoolerService =
        (client ?: synchronized(CoolerSdk::class.java) {
            client ?: run {
                val provider =
                    AppComponent.builder().setAppModule(
                        SdkComponent.SdkConfig(
                            context,
                            sdkKey,
                            timeoutLimit,
                            isTesting,
                            enableVerboseLogging,
                            maxRetries,
                        ),
                    ).build()
                // The component is registered before the client is published, so anyone who sees
                // the client can also reach the component.
                CommsComponentHolder.INSTANCE.setComponent(provider)
                client = provider.config
                client
            }
        }) as CoolerService
}
