package json

/**
 * The JSON lexer's token class of each char below '~' (the token numbers ComposeUtils.tokenDescription names):
 * 0 any other char, 1 '"', 2 '\\', 3 whitespace, 4 ',', 5 ':', 6 '{', 7 '}', 8 '[', 9 ']', 127 a control char.
 */
object CharByteTable {
    @JvmField
    val charToToken: ByteArray = ByteArray(126).also { table ->
        for (c in 0 until 0x20) table[c] = 127
        for (c in " \t\n\r") table[c.code] = 3
        table['"'.code] = 1
        table['\\'.code] = 2
        table[','.code] = 4
        table[':'.code] = 5
        table['{'.code] = 6
        table['}'.code] = 7
        table['['.code] = 8
        table[']'.code] = 9
    }
}
