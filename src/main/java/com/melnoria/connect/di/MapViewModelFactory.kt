/*
 * Creates ViewModels by finding a provider whose key class is modelClass or a subtype of it, then
 * calling that provider.
 */
package com.melnoria.connect.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class MapViewModelFactory(
    private val creators: Map<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Takes the first match in the map's iteration order, so when several keys are subtypes of
        // the requested class, that order decides the result.
        val result = creators.entries.find { modelClass.isAssignableFrom(it.key) }

        if (result != null) {
            try {
                @Suppress("UNCHECKED_CAST")
                return result.value.get() as T
            } catch (e: Exception) {
                throw RuntimeException(e)
            }

        } else {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
    }
}
