/*
 * Holds fifteen extra operations as TextCodec values in a standardOperations map, the same type as
 * the Builder's standard map, and an empty map of the SuspendApi type used for functional
 * operations. Every added operation therefore takes arguments that are already evaluated.
 */
package jsonlogic

import app.query.functions.JoinToStringParser
import app.query.functions.ListFirstFunction
import app.query.functions.ListSizeFunction
import app.query.functions.ListSortFunction
import app.style.calc.ListAverageOp
import app.text2.Capitalize
import app.text2.Length
import app.text2.Lowercase
import app.text2.MatchesRegex
import app.text2.Parse
import app.text2.Replace
import app.text2.Split
import app.text2.SplitChars
import app.text2.Trim
import app.text2.Uppercase
import remote.SuspendApi
import remote.TextCodec

/**
 * The operations added on top of the core JsonLogic set: string and list functions, each under
 * the name of the function it applies.
 */
internal object CodeLabelLambda {
    /**
     * None of these fifteen names is a key in CoreOperations.standard or
     * CoreOperations.functional, so adding them to a Builder's maps overrides no core operation.
     */
    val standardOperations: Map<String, TextCodec> = mapOf(
        "capitalize" to Capitalize,
        "length" to Length,
        "lowercase" to Lowercase,
        "uppercase" to Uppercase,
        "matchesRegex" to MatchesRegex,
        "parse" to Parse,
        "replace" to Replace,
        "split" to Split,
        "splitChars" to SplitChars,
        "trim" to Trim,
        "first" to ListFirstFunction,
        "size" to ListSizeFunction,
        "sort" to ListSortFunction,
        "joinToString" to JoinToStringParser,
        "average" to ListAverageOp,
    )

    /**
     * Empty because no added operation needs its arguments unevaluated or needs the evaluator.
     */
    val functionalOperations: Map<String, SuspendApi> = emptyMap()
}
