/*
 * Thin inline extension wrappers over Kotlin standard-library string calls, most forwarding to one
 * call with some arguments fixed, such as ".", "Infinity", "Client" or an end index of 8. The only
 * logic of their own is in j and l, which pick a search start from a bit mask.
 */
@file:JvmName("StringsKt")

package com.quareto.ktext

/**
 * Text after the last '.', or "" when there is no dot: "a.b.png" gives "png", "readme" gives "".
 */
public inline fun String.A(): String = substringAfterLast('.', "")

/**
 * With no delimiter present the whole string comes back, not "".
 */
public inline fun String.B(delimiter: Char): String = substringAfterLast(delimiter)

public inline fun String.C(delimiter: Char): String = substringBefore(delimiter)

public inline fun String.D(delimiter: String): String = substringBefore(delimiter)

/**
 * Text before the last '.', or "" when there is no dot; F differs only there, so "file" gives ""
 * here but "file" from F.
 */
public inline fun String.E(): String = substringBeforeLast(".", "")

public inline fun String.F(): String = substringBeforeLast(".")

public inline fun String.G(): String = trimMargin()

/**
 * The second argument is an end index, not a length: startIndex 3 yields the 5 chars at 3 to 7,
 * and the call throws if startIndex exceeds 8 or the array holds fewer than 8 chars.
 */
@SinceKotlin("1.4")
public inline fun a(chars: CharArray, startIndex: Int): String = chars.concatToString(startIndex, 8)

public inline fun CharSequence.b(substring: CharSequence): Boolean = this.contains(substring, ignoreCase = true)

public inline fun CharSequence.c(char: Char): Boolean = contains(char)

public inline fun CharSequence.d(substring: CharSequence): Boolean = contains(substring)

/**
 * Drops the first char; an empty string stays empty.
 */
public inline fun String.e(): String = drop(1)

public inline fun String.f(): Boolean = endsWith(".class", ignoreCase = true)

public inline fun CharSequence.g(char: Char): Boolean = endsWith(char)

public inline fun String.h(suffix: String): Boolean = endsWith(suffix)

public inline fun String.i(other: String): Boolean = equals(other, ignoreCase = true)

// Bit 2 of the mask makes the search start at index 0 instead of startIndex.
public inline fun CharSequence.j(char: Char, startIndex: Int, mask: Int): Int =
    indexOf(char, if (mask and 2 != 0) 0 else startIndex)

/**
 * Returns -1 when the string is absent.
 */
public inline fun CharSequence.k(string: String): Int = indexOf(string)

// Bit 2 of the mask makes the search start at the last index instead of startIndex.
public inline fun CharSequence.l(char: Char, startIndex: Int, mask: Int): Int =
    lastIndexOf(char, if (mask and 2 != 0) lastIndex else startIndex)

public inline fun CharSequence.m(string: String): Int = lastIndexOf(string)

/**
 * Pads with leading zeros up to length: "7" with 3 gives "007"; longer strings come back
 * unchanged.
 */
public inline fun String.n(length: Int): String = padStart(length, '0')

/**
 * Compares length chars from thisOffset with the start of "Infinity", ignoring case: "-inf" with 1
 * and 3 gives true; a length over 8 gives false.
 */
public inline fun String.o(thisOffset: Int, length: Int): Boolean = regionMatches(thisOffset, "Infinity", 0, length, ignoreCase = true)

/**
 * Removes "Client" only at the very end and only in that exact case.
 */
public inline fun String.p(): String = removeSuffix("Client")

public inline fun String.q(oldChar: Char, newChar: Char): String = replace(oldChar, newChar)

public inline fun String.r(oldValue: String, newValue: String): String = replace(oldValue, newValue)

/**
 * Splits on any of the given chars; empty pieces between adjacent delimiters are kept.
 */
public inline fun CharSequence.s(delimiters: CharArray): List<String> = split(*delimiters)

public inline fun String.t(prefix: String, startIndex: Int): Boolean = startsWith(prefix, startIndex, ignoreCase = true)

public inline fun CharSequence.u(char: Char): Boolean = startsWith(char)

public inline fun String.v(prefix: String): Boolean = startsWith(prefix)

public inline fun String.w(prefix: String, startIndex: Int): Boolean = startsWith(prefix, startIndex)

/**
 * Gives "" when the delimiter is missing, whereas z gives back the whole string.
 */
public inline fun String.x(delimiter: String): String = substringAfter(delimiter, "")

public inline fun String.y(): String = substringAfter('$')

public inline fun String.z(delimiter: String): String = substringAfter(delimiter)
