package app.geo

/** The minimum age a zone requires of riders; only these ages are known. */
enum class MinimumRiderAge { FIFTEEN, SIXTEEN, SEVENTEEN, EIGHTEEN, NINETEEN, TWENTY }
