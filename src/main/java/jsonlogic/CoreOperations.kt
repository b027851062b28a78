/*
 * Builds the two name-keyed tables of core operations. The standard table holds TextCodec lambdas,
 * and the functional table holds SuspendApi objects made by operation. The functional entries walk
 * their raw arguments through the private evaluate, which calls back into the engine's
 * ValueTransformer for nested operations. The comparison, equality and text helpers apply loose
 * coercion: numbers, booleans and numeric strings meet as doubles, and null prints as empty text.
 */
package jsonlogic

import app.jsonpath.EmptyValueFilter
import app.jsonpath.PathResolver
import app.jsonpath.SliceFilter
import app.style.calc.ListDifferenceOp
import app.style.calc.ListMultiplyOp
import app.style.calc.ListQuotientOp
import app.style.calc.ListRemainderOp
import app.style.calc.ListSumOp
import expression.ValueTransformer
import lists.ComparableList
import remote.SuspendApi
import remote.TextCodec
import rules.FirstMatchFinder
import rules.MatchPredicate
import rules.NegatedPredicate
import wrappers.Matcher

/**
 * The core JsonLogic operations a [ConfirmEmailViewModel.Builder] starts with. Standard ones get
 * their arguments evaluated; functional ones (and, or and the list walkers) get them as written,
 * with the evaluator, and evaluate what they need.
 */
internal object CoreOperations : Matcher {

    /**
     * "if" and "?:" map to the same FirstMatchFinder object. Each pair-based lambda reads only the
     * first two arguments, so "==" given three arguments ignores the third.
     */
    val standard: Map<String, TextCodec> = mapOf(
        "var" to PathResolver,
        "missing" to EmptyValueFilter,
        "missing_some" to SliceFilter,
        "if" to FirstMatchFinder,
        "?:" to FirstMatchFinder,
        "!!" to MatchPredicate,
        "!" to NegatedPredicate,
        "+" to ListSumOp,
        "-" to ListDifferenceOp,
        "*" to ListMultiplyOp,
        "/" to ListQuotientOp,
        "%" to ListRemainderOp,
        "==" to TextCodec { args, _ -> pair(args) { a, b -> looseEquals(a, b) } },
        "!=" to TextCodec { args, _ -> pair(args) { a, b -> !looseEquals(a, b) } },
        "===" to TextCodec { args, _ -> pair(args) { a, b -> strictEquals(a, b) } },
        "!==" to TextCodec { args, _ -> pair(args) { a, b -> !strictEquals(a, b) } },
        "<" to TextCodec { args, _ -> chain(args) { it < 0 } },
        "<=" to TextCodec { args, _ -> chain(args) { it <= 0 } },
        ">" to TextCodec { args, _ -> chain(args) { it > 0 } },
        ">=" to TextCodec { args, _ -> chain(args) { it >= 0 } },
        "max" to TextCodec { args, _ -> numbers(args)?.maxOrNull() },
        "min" to TextCodec { args, _ -> numbers(args)?.minOrNull() },
        "in" to TextCodec { args, _ ->
            val list = ComparableList.of(args)
            // The second argument is the haystack. For a string, it tests whether the first
            // argument's text is contained in it, so ["1", "10"] is true. For a list, it tests
            // loose equality, so 1 matches "1" in the list. Anything else gives false.
            when (val haystack = list.getOrNull(1)) {
                is String -> haystack.contains(text(list.firstOrNull()))
                is List<*> -> haystack.any { looseEquals(it, list.firstOrNull()) }
                else -> false
            }
        },
        "cat" to TextCodec { args, _ -> ComparableList.of(args).joinToString("") { text(it) } },
        "substr" to TextCodec { args, _ ->
            val list = ComparableList.of(args)
            // A missing or non-numeric start counts as 0.
            val s = text(list.firstOrNull())
            val start = (list.getOrNull(1) as? Number)?.toInt() ?: 0
            // A negative start counts from the end and is clamped. For "hello", -3 gives from 2,
            // and -9 gives 0.
            val from = (if (start < 0) s.length + start else start).coerceIn(0, s.length)
            val length = (list.getOrNull(2) as? Number)?.toInt()
            // A missing length runs to the end, and a negative one drops that many chars from the
            // end. For "hello", 1, -1, this gives to 4 and "ell". Clamping to the range
            // from..length keeps substring from throwing, so a length of -9 yields "".
            val to = when {
                length == null -> s.length
                length < 0 -> s.length + length
                else -> from + length
            }.coerceIn(from, s.length)
            s.substring(from, to)
        },
        "merge" to TextCodec { args, _ ->
            ComparableList.of(args).flatMap { if (it is List<*>) it else listOf(it) }
        },
    )

    /**
     * map, filter, all, some and none evaluate their second argument once per item, with that item
     * as the data.
     */
    val functional: Map<String, SuspendApi> = mapOf(
        "and" to operation { args, data, evaluator ->
            var last: Any? = null
            // Evaluates left to right and stops at the first value that matches reports false,
            // returning that value itself rather than a Boolean. If every value passes, it returns
            // the last one. With no arguments it returns null.
            for (arg in ComparableList.of(args)) {
                last = evaluate(arg, data, evaluator)
                if (!matches(last)) return@operation last
            }
            last
        },
        "or" to operation { args, data, evaluator ->
            var last: Any? = null
            // Returns the first value that matches accepts, otherwise the last one, and null when
            // there are no arguments.
            for (arg in ComparableList.of(args)) {
                last = evaluate(arg, data, evaluator)
                if (matches(last)) return@operation last
            }
            last
        },
        "map" to operation { args, data, evaluator ->
            items(args, data, evaluator).map { evaluate(ComparableList.of(args).getOrNull(1), it, evaluator) }
        },
        "filter" to operation { args, data, evaluator ->
            items(args, data, evaluator).filter { matches(evaluate(ComparableList.of(args).getOrNull(1), it, evaluator)) }
        },
        "all" to operation { args, data, evaluator ->
            val items = items(args, data, evaluator)
            // Kotlin's all is true on an empty list, but this operation returns false. some
            // returns false and none returns true on an empty list.
            items.isNotEmpty() && items.all { matches(evaluate(ComparableList.of(args).getOrNull(1), it, evaluator)) }
        },
        "some" to operation { args, data, evaluator ->
            items(args, data, evaluator).any { matches(evaluate(ComparableList.of(args).getOrNull(1), it, evaluator)) }
        },
        "none" to operation { args, data, evaluator ->
            items(args, data, evaluator).none { matches(evaluate(ComparableList.of(args).getOrNull(1), it, evaluator)) }
        },
    )

    /**
     * Adapts a lambda to SuspendApi. send's endpoint, request and callback arrive as the raw
     * arguments, the current data and the evaluator.
     */
    private fun operation(block: (Any?, Any?, ValueTransformer) -> Any?): SuspendApi =
        object : SuspendApi {
            override fun send(endpoint: Any?, request: Any?, callback: ValueTransformer): Any? =
                block(endpoint, request, callback)
        }

    /** Evaluates one argument part as the evaluator would: operations, lists element-wise, literals as they are. */
    @Suppress("UNCHECKED_CAST")
    private fun evaluate(node: Any?, data: Any?, evaluator: ValueTransformer): Any? = when {
        // An empty map stands for the current data, so a {} inside map yields each item itself.
        // Any other map is treated as an operation and handed to the evaluator.
        node is List<*> -> node.map { evaluate(it, data, evaluator) }
        node is Map<*, *> && node.isEmpty() -> data
        node is Map<*, *> -> evaluator.evaluate(node as Map<String, Any?>, data)
        else -> node
    }

    /** The list the first argument evaluates to (nothing when it is no list). */
    private fun items(args: Any?, data: Any?, evaluator: ValueTransformer): List<Any?> =
        evaluate(ComparableList.of(args).firstOrNull(), data, evaluator) as? List<Any?> ?: emptyList()

    /**
     * A missing argument reads as null, so "==" with one argument is true only when that argument
     * is null.
     */
    private fun pair(args: Any?, test: (Any?, Any?) -> Boolean): Boolean {
        val list = ComparableList.of(args)
        return test(list.getOrNull(0), list.getOrNull(1))
    }

    /** a < b (or a < b < c with three arguments) by [holds] on each neighbouring comparison. */
    private fun chain(args: Any?, holds: (Int) -> Boolean): Boolean {
        val list = ComparableList.of(args)
        // Fewer than two arguments gives false, and only the first three take part. With [1, 2,
        // 3], it checks 1<2 and 2<3.
        if (list.size < 2) return false
        return (0 until minOf(list.size, 3) - 1).all { i ->
            compare(list[i], list[i + 1])?.let(holds) ?: false
        }
    }

    private fun compare(a: Any?, b: Any?): Int? {
        // Two strings compare as text unless both parse as numbers, so "10" vs "9" compares
        // numerically as 10 > 9. A side with no number makes the result null, which chain counts
        // as false.
        if (a is String && b is String && (a.toDoubleOrNull() == null || b.toDoubleOrNull() == null)) {
            return a.compareTo(b)
        }
        val x = number(a) ?: return null
        val y = number(b) ?: return null
        return x.compareTo(y)
    }

    private fun numbers(args: Any?): List<Double>? {
        val values = ComparableList.doubles(args)
        // Gives null when there are no values or any value is null, and max and min then return
        // null.
        return if (values.isEmpty() || values.any { it == null }) null else values.filterNotNull()
    }

    /**
     * Blank strings count as 0 and booleans as 1 or 0. Other strings parse after trimming, so " 2
     * " gives 2.0.
     */
    private fun number(value: Any?): Double? = when (value) {
        is Number -> value.toDouble()
        is Boolean -> if (value) 1.0 else 0.0
        is String -> if (value.isBlank()) 0.0 else value.trim().toDoubleOrNull()
        else -> null
    }

    /** Equality across types as JsonLogic has it: a number, boolean or numeric string against a number compares numerically. */
    private fun looseEquals(a: Any?, b: Any?): Boolean {
        // null equals only null. When a number or boolean is on either side, both sides go through
        // number, so 1 == "1" and true == 1 hold, while "x" == 1 fails. Other pairs compare their
        // text.
        if (a == null || b == null) return a == null && b == null
        if (a is Number || b is Number || a is Boolean || b is Boolean) {
            if (a is Boolean && b is Boolean) return a == b
            val x = number(a)
            val y = number(b)
            return x != null && y != null && x == y
        }
        return text(a) == text(b)
    }

    /**
     * Numbers of different classes match by value, so 1 === 1.0 holds. Everything else uses ==, so
     * "1" !== 1 holds.
     */
    private fun strictEquals(a: Any?, b: Any?): Boolean =
        if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b

    /** A whole number prints without a fraction (1.0 as "1"). */
    private fun text(value: Any?): String = when {
        // null prints as "", so cat of [null, "a"] gives "a". A fractional double such as 1.5
        // keeps its usual "1.5".
        value == null -> ""
        value is Double && value % 1.0 == 0.0 && !value.isInfinite() -> value.toLong().toString()
        value is Float && value % 1f == 0f && !value.isInfinite() -> value.toLong().toString()
        else -> value.toString()
    }
}
