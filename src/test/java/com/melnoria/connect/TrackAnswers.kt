package com.melnoria.connect

import com.dravalix.scs.scstracksdk.CoolerView
import com.dravalix.scs.scstracksdk.ScsTrack
import java.lang.reflect.Proxy

/**
 * An ScsTrack for the app's view models: each method named in [answers] answers with that function of
 * its arguments, every other one returns its type's empty value. [calls] records every call as
 * "name(arg, ...)".
 */
class TrackAnswers(private val answers: Map<String, (Array<Any?>) -> Any?>) {
    val calls = mutableListOf<String>()

    val track: ScsTrack = Proxy.newProxyInstance(ScsTrack::class.java.classLoader, arrayOf(ScsTrack::class.java)) { _, method, args ->
        val arguments = args ?: emptyArray()
        calls.add(method.name + arguments.joinToString(", ", "(", ")"))
        val answer = answers[method.name]
        when {
            answer != null -> answer(arguments)
            method.returnType == Boolean::class.javaPrimitiveType -> false
            method.returnType == Int::class.javaPrimitiveType -> 0
            method.returnType == Long::class.javaPrimitiveType -> 0L
            method.returnType == Double::class.javaPrimitiveType -> 0.0
            method.returnType == List::class.java -> emptyList<Any>()
            else -> null
        }
    } as ScsTrack

    companion object {
        /** A cooler record as the tracker reports it, answering the named getters. */
        fun cooler(vararg values: Pair<String, Any?>): CoolerView {
            val map = values.toMap()
            return Proxy.newProxyInstance(CoolerView::class.java.classLoader, arrayOf(CoolerView::class.java)) { proxy, method, _ ->
                when {
                    method.name == "hashCode" -> System.identityHashCode(proxy)
                    method.name == "equals" -> false
                    method.name == "toString" -> "cooler$map"
                    map.containsKey(method.name) -> map[method.name]
                    method.returnType == Boolean::class.javaPrimitiveType -> false
                    method.returnType == Int::class.javaPrimitiveType -> 0
                    method.returnType == Long::class.javaPrimitiveType -> 0L
                    method.returnType == Double::class.javaPrimitiveType -> 0.0
                    else -> null
                }
            } as CoolerView
        }
    }
}
