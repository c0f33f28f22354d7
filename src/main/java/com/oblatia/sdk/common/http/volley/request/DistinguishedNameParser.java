package com.oblatia.sdk.common.http.volley.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.security.auth.x500.X500Principal;

/**
 * A distinguished name (DN) parser (RFC 2253).
 */
public final class DistinguishedNameParser {
    public static ChangeQuickRedirect changeQuickRedirect;
    // BNF Grammar from RFC 2253:
    //
    // <distinguishedName> ::= <name> | empty
    // <name> ::= <name-component> ( <spaced-separator> )
    //      | <name-component> <spaced-separator> <name>
    // <spaced-separator> ::= <optional-space>
    //      <separator>
    //      <optional-space>
    // <separator> ::= "," | ";" | "+"
    // <optional-space> ::= ( <CR> ) * ( <SPACE> )
    // <name-component> ::= <attribute>
    //      | <attribute> <optional-space> "+" <optional-space> <name-component>
    // <attribute> ::= <string>
    //      | <key> "=" <string>
    // <key> ::= 1*( <keychar> ) | "OID." <oid> | "oid." <oid>
    // <keychar> ::= letters, numbers, and space
    // <oid> ::= <digitstring> | <digitstring> "." <oid>
    // <digitstring> ::= 1*<digit>
    // <digit> ::= digits 0-9
    // <string> ::= *( <stringchar> | <pair> )
    //      | '"' *( <stringchar> | <special> | <pair> ) '"'
    //      | "#" <hex>
    // <special> ::= "," | "=" | <CR> | "+" | "<" | ">" | "#" | ";"
    // <pair> ::= """ ( <special> | """ | <CR> )
    // <stringchar> ::= any character except <special> or """
    // <hex> ::= 2*<hexchar>
    // <hexchar> ::= 0-9 | a-f | A-F
    private final String distinguishedName;
    /**
     * Fixed at construction and bounds every cursor test; chars must hold the same text, which
     * findValue and findValues reload before each parse.
     */
    private final int length;
    /**
     * Index of the next unread char in chars.
     */
    private int cursor;
    /**
     * tokenStart and tokenEnd delimit the token just read; values are unescaped in place, so
     * tokenEnd never passes cursor.
     */
    private int tokenStart;
    private int tokenEnd;
    /**
     * End of a plain value with its trailing spaces left out, set each time a space is met.
     */
    private int trimmedEnd;
    private char[] chars;

    /**
     * Only the RFC 2253 form is parsed, and chars stays null until findValue or findValues runs,
     * so the read methods must not be called first.
     */
    public DistinguishedNameParser(X500Principal principal) {
        distinguishedName = principal.getName("RFC2253");
        length = distinguishedName.length();
    }

    /**
     * Returns the next attribute type, like "cn" or "ou" or null if the end of
     * the DN has been reached.
     */
    private String readAttributeType() {

        // When the patch proxy reports support, its result replaces the whole body; every proxy
        // call below works the same way.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19178, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            /*
             * <key> ::= 1*( <keychar> ) | "OID." <oid> | "oid." <oid>
             * <keychar> ::= letters, numbers, and space
             */

            // skip preceding space chars, they can present after
            // comma or semicolon (compatibility with RFC 1779)
            for (; cursor < length && chars[cursor] == ' '; cursor++) {
            }
            // Only spaces were left, so null tells the caller there is no further attribute.
            if (cursor == length) {
                return null; // reached the end of DN
            }

            // mark the beginning of attribute type
            tokenStart = cursor;

            // attribute type chars
            cursor++;
            // The first type char was taken without a check, so a type is at least one char long;
            // the scan stops at '=' or a space.
            for (; cursor < length && chars[cursor] != '=' && chars[cursor] != ' '; cursor++) {

                // we don't follow exact BNF syntax here:
                // accept any char except space and '='
            }
            // A type with no '=' after it, e.g. "CN", cannot be read.
            if (cursor >= length) {
                throw new IllegalStateException("Unexpected end of DN: " + distinguishedName);
            }

            // mark the end of attribute type
            tokenEnd = cursor;

            // skip trailing space chars before '='. Not included into type
            if (chars[cursor] == ' ') {
                for (; cursor < length && chars[cursor] != '=' && chars[cursor] == ' '; cursor++) {
                }
                if (chars[cursor] != '=' || cursor == length) {
                    throw new IllegalStateException("Unexpected end of DN: " + distinguishedName);
                }
            }

            // skip '=' char
            cursor++;

            // skip space chars between '=' and attribute value
            // (not included into value)
            for (; cursor < length && chars[cursor] == ' '; cursor++) {
            }

            // in case of oid attribute type skip its prefix: "oid." or "OID."
            if ((tokenEnd - tokenStart > 4)
                    && (chars[tokenStart + 3] == '.')
                    && (chars[tokenStart] == 'O' || chars[tokenStart] == 'o')
                    && (chars[tokenStart + 1] == 'I' || chars[tokenStart + 1] == 'i')
                    && (chars[tokenStart + 2] == 'D' || chars[tokenStart + 2] == 'd')) {
                tokenStart += 4;
            }
            return new String(chars, tokenStart, tokenEnd - tokenStart);

        }
    }

    /**
     * Returns the quoted attribute value, like "Jon Doe" in the example
     * CN="Jon Doe". The cursor should be positioned at the first " before
     * "Jon Doe".
     */
    private String readQuotedValue() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19179, new Class[]{}, String.class);
        if (!proxy.isSupported) {
            // <string> ::= '"' *( <stringchar> | <special> | <pair> ) '"'
            // skip '"' symbol
            cursor++;

            // An escape consumes two or three input chars for one output char, so copying back
            // from tokenStart never overwrites unread input.
            tokenStart = cursor;
            tokenEnd = tokenStart;
            for (; ; ) {
                // A value with no closing quote is malformed.
                if (cursor == length) {
                    throw new IllegalStateException("Unexpected end of DN: " + distinguishedName);
                }

                if (chars[cursor] == '"') {
                    // enclosing quotation was found, stop
                    break;
                } else if (chars[cursor] == '\\') {
                    // pair found
                    chars[tokenEnd] = readEscapedChar();
                } else {
                    // stringchar or special found
                    chars[tokenEnd] = chars[cursor];
                }
                // readEscapedChar leaves cursor on the last char it consumed, so this step also
                // moves past an escape.
                cursor++;
                tokenEnd++;
            }
            // skip enclosing '"'
            cursor++;

            // skip trailing space chars. Not included into value
            for (; cursor < length && chars[cursor] == ' '; cursor++) {
            }

            // Unescaped text between the quotes, e.g. "a\,b" gives a,b.
            return new String(chars, tokenStart, tokenEnd - tokenStart);
        } else {
            return (String) proxy.result;
        }
    }

    /**
     * Returns the hex attribute value, like #CAFE.
     */
    private String readHexValue() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19180, new Class[]{}, String.class);
        if (!proxy.isSupported) {

            // <hex> ::= 2*<hexchar>
            // <hexchar> ::= 0-9 | a-f | A-F
            if (cursor + 4 >= length) {
                // encoded byte array  must be
                // at least 2 characters long
                throw new IllegalStateException("Unexpected end of DN: " + distinguishedName);
            }

            // mark the beginning of attribute value
            tokenStart = cursor;

            // skip '#' symbol
            cursor++;

            for (; ; ) {
                // we don't follow exact BNF syntax here:
                // accept <hexchar> which is not odd as well.
                if (cursor == length
                        || chars[cursor] == '+' || chars[cursor] == ','
                        || chars[cursor] == ';') {
                    // An unescaped separator or the end of the DN closes the value; tokenEnd
                    // excludes it.
                    tokenEnd = cursor;
                    break;
                }
                // A space ends a hex value; further spaces are consumed so cursor stops on a
                // separator or the end.
                if (chars[cursor] == ' ') {
                    tokenEnd = cursor;
                    cursor++;
                    // skip trailing space chars before possible special char
                    for (; cursor < length && chars[cursor] == ' '; cursor++) {
                    }
                    break;
                } else if (chars[cursor] >= 'A' && chars[cursor] <= 'F') {
                    // Lowers 'A'..'F' in place, so the returned text always has lowercase digits.
                    chars[cursor] += 32; // to low case
                }
                cursor++;
            }

            // check the validity of length
            int hexLen = tokenEnd - tokenStart;
            // hexLen counts the '#', so it must be odd and at least 5: "#cafe" gives 5, "#caf" is
            // rejected.
            if (hexLen < 5 || (hexLen & 1) == 0) {
                throw new IllegalStateException("Unexpected end of DN: " + distinguishedName);
            }

            // get byte encoded data
            byte[] encoded = new byte[hexLen / 2];
            // readHexByte throws on any non-hex char, so this pass rejects values like #zz00; p
            // starts past the '#'.
            for (int i = 0, p = tokenStart + 1; i < encoded.length; p += 2, i++) {
                encoded[i] = (byte) readHexByte(p);
            }

            // The result is the '#' and its hex text, not the decoded bytes.
            return new String(chars, tokenStart, hexLen);

        } else {
            return (String) proxy.result;
        }
    }

    /**
     * Returns the string attribute value, like Jon Doe in the example CN=Jon
     * Doe.
     */
    private String readPlainValue() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19181, new Class[]{}, String.class);
        if (!proxy.isSupported) {
            // <string> ::= *( <stringchar> | <pair> )
            // <stringchar> ::= any character except <special> or """
            // <pair> ::= """ ( <special> | """ | <CR> )

            // mark the beginning of attribute value
            tokenStart = cursor;
            // Plain values are compacted in place like quoted ones.
            tokenEnd = cursor;

            while (cursor < length) {
                switch (chars[cursor]) {

                    case '\\': // process escaped chars
                        // pair found
                        chars[tokenEnd++] = readEscapedChar();
                        // Steps past the last char consumed by readEscapedChar.
                        cursor++;
                        break;
                    case ' ':
                        // mark the position where trimmed string ends
                        // we might need it if there are no more chars in DN
                        trimmedEnd = tokenEnd;

                        // assume that space is not included into value
                        chars[tokenEnd++] = chars[cursor++];


                        // trim spaces before special char or the end of DN
                        while (cursor < length && chars[cursor] == ' ') {
                            chars[tokenEnd++] = chars[cursor++];
                        }

                        // For "a b ,x" trimmedEnd is 3 at the second space, so "a b" is returned.
                        if (cursor == length || chars[cursor] == ','
                                || chars[cursor] == '+'
                                || chars[cursor] == ';') {
                            // space is not needed because it's
                            // place is right before a special char or
                            // the end of DN
                            return new String(chars, tokenStart, trimmedEnd - tokenStart);
                        }
                        break;

                    case ',':
                    case '+':
                    case ';':
                        // if we are here it means that char is
                        // a <special> char and it is not escaped.
                        // Stop processing and return result.
                        return new String(chars, tokenStart, tokenEnd - tokenStart);
                    default:
                        // it is stringchar
                        chars[tokenEnd++] = chars[cursor];
                        cursor++;
                        break;
                }
            }
            // Reaching the end right after a non-space keeps every copied char.
            return new String(chars, tokenStart, tokenEnd - tokenStart);

        } else {
            return (String) proxy.result;
        }
    }


    /**
     * Reads the escaped character, like \" or \3A or \+ above.
     */
    private char readEscapedChar() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19182, new Class[]{}, char.class);
        if (!proxy.isSupported) {
            // <pair> ::= """ ( <special> | """ | <CR> )
            cursor++;
            // A backslash as the last char has nothing to escape.
            if (cursor == length) {
                throw new IllegalStateException("Unexpected end of DN: " + distinguishedName);
            }
            // These chars are returned as they stand; anything else must start a two-digit hex
            // byte.
            switch (chars[cursor]) {
                case ' ':
                case '%':
                case '\\':
                case '_':
                case '"':
                case '#':
                case '*':
                case '+':
                case ',':
                case ';':
                case '<':
                case '=':
                case '>':
                    // RFC 2253 special char, white space or one of _ % *
                    return chars[cursor];
            }

            // hex encoded UTF-8 char?
            return readUtf8Char();

        } else {
            return (Character) proxy.result;
        }
    }

    /**
     * Reads the UTF8 character in form e.g. \2A
     */
    private char readUtf8Char() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19183, new Class[]{}, char.class);
        if (!proxy.isSupported) {
            // cursor is on the first hex digit; after the increment it sits on the second, the
            // last char consumed.
            int b0 = readHexByte(cursor);
            cursor++;
            if (b0 < 128) {
                // one byte character: 0xxxxxxx
                return (char) b0;
            }

            // we have at least two bytes in UTF-8 character
            if (b0 < 192 || b0 > 247) {
                // either 10xxxxxx or 11111xxx => invalid UTF-8 char:
                return '?';
            }

            // possible two to four bytes in UTF-8 character
            int charBytesCount = (b0 <= 223) ? 1 : ((b0 <= 239) ? 2 : 3);
            // One continuation byte for 0xC0..0xDF, two for 0xE0..0xEF, three for 0xF0..0xF7,
            // keeping 5, 4 or 3 payload bits: \C3\A9 gives (3 << 6) + 41 = 0xE9.
            int res = b0 & (0x1F >> (charBytesCount - 1));
            for (int i = 0; i < charBytesCount; i++) {
                cursor++;
                // Each continuation byte must be another backslash-escaped pair; otherwise the
                // whole char becomes '?'.
                if (cursor == length || chars[cursor] != '\\') {
                    return '?';
                }
                cursor++;

                // read byte BB from next UTF-8 char \\BB
                int b = readHexByte(cursor);
                cursor++;
                if ((b & 192) != 128) { // 10xxxxxx
                    return '?';
                }
                res = (res << 6) + (b & 63);// 63 = 00111111
            }
            return (char) res;

        } else {
            return (Character) proxy.result;
        }
    }

    /**
     * Reads byte encoded as 2 chars long hex string.
     */
    private int readHexByte(int p) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(p)}, this, changeQuickRedirect, false, 19184, new Class[]{int.class}, int.class);
        if (!proxy.isSupported) {
            // Both digits must lie inside the DN.
            if (p + 1 >= length) {
                throw new IllegalStateException("Malformed DN: " + distinguishedName);
            }
            int b1, b2;

            // process the first hex digit
            char c = chars[p];
            if (c >= '0' && c <= '9') {
                b1 = c - '0';
            } else if (c >= 'a' && c <= 'f') {
                // 'a' is 97, so 'a' - 87 = 10; likewise 'A' - 55 = 10.
                b1 = c - 87;
            } else if (c >= 'A' && c <= 'F') {
                b1 = c - 55;
            } else {
                throw new IllegalStateException("Malformed DN: " + distinguishedName);
            }

            // process the second hex digit
            c = chars[p + 1];
            if (c >= '0' && c <= '9') {
                b2 = c - '0';
            } else if (c >= 'a' && c <= 'f') {
                b2 = c - 87;
            } else if (c >= 'A' && c <= 'F') {
                b2 = c - 55;
            } else {
                throw new IllegalStateException("Malformed DN: " + distinguishedName);
            }
            // E.g. "3A" gives 3 * 16 + 10 = 58.
            return (b1 << 4) + b2;
        } else {
            return (Integer) proxy.result;
        }
    }

    /**
     * Returns the value of an attribute type if it exists, otherwise null.
     */
    public String findValue(String attributeType) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attributeType}, this, changeQuickRedirect, false, 19185, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // Value reads overwrite chars, so each lookup starts from a fresh copy; all parse
            // state lives in fields, so concurrent calls on one parser would share it.
            cursor = 0;
            tokenStart = 0;
            tokenEnd = 0;
            trimmedEnd = 0;
            chars = distinguishedName.toCharArray();
            String currentAttributeType = readAttributeType();
            // An empty DN has no attributes.
            if (currentAttributeType == null) {
                return null;
            }

            for (; ; ) {
                String value = "";

                // A type with '=' and nothing after it yields null even when the type matches.
                if (cursor == length) {
                    return null;
                }

                switch (chars[cursor]) {
                    case ';':
                    case ',':
                    case '+':
                        // empty attribute value
                        break;

                    case '"':
                        value = readQuotedValue();
                        break;

                    case '#':
                        value = readHexValue();
                        break;

                    default:
                        value = readPlainValue();
                        break;
                }

                // Types compare ignoring case, so "cn" matches "CN"; the first match returns at
                // once and the rest of the DN is not checked.
                if (attributeType.equalsIgnoreCase(currentAttributeType)) {
                    return value;
                }

                if (cursor >= length) {
                    return null;
                }

                // '+' is treated like ',' so every part of a multi-valued name is searched too.
                if (chars[cursor] == ',' || chars[cursor] == ';' || chars[cursor] == '+') {
                    cursor++;
                } else {
                    throw new IllegalStateException("Malformed DN: " + distinguishedName);
                }

                currentAttributeType = readAttributeType();
                if (null == currentAttributeType) {
                    // A separator at the very end, e.g. "CN=a,", is malformed.
                    throw new IllegalStateException("Malformed DN: " + distinguishedName);
                }
            }

        }
    }

    /**
     * Returns all values of an attribute type, or an empty list if there are none.
     */
    public List<String> findValues(String attributeType) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attributeType}, this, changeQuickRedirect, false, 19186, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        } else {
            cursor = 0;
            tokenStart = 0;
            tokenEnd = 0;
            trimmedEnd = 0;
            chars = distinguishedName.toCharArray();
            // Shared empty list until the first match, replaced by an ArrayList then; a result
            // with no matches must not be added to.
            List<String> values = Collections.emptyList();
            String currentAttributeType = readAttributeType();
            if (currentAttributeType == null) {
                return values;
            }

            // Unlike findValue, a type with nothing after '=' ends the loop and returns what was
            // found so far.
            while (cursor < length) {
                String value = "";
                switch (chars[cursor]) {
                    case ';':
                    case ',':
                    case '+':
                        // empty attribute value
                        break;
                    case '"':
                        value = readQuotedValue();
                        break;
                    case '#':
                        value = readHexValue();
                        break;
                    default:
                        value = readPlainValue();
                        break;
                }

                if (attributeType.equalsIgnoreCase(currentAttributeType)) {
                    if (values.isEmpty()) {
                        values = new ArrayList<String>();
                    }
                    values.add(value);
                }

                if (cursor >= length) {
                    // no more attributes in the DN, return our findings:
                    return values;
                }

                if (chars[cursor] == ',' || chars[cursor] == ';' || chars[cursor] == '+') {
                    cursor++;
                } else {
                    throw new IllegalStateException("Malformed DN: " + distinguishedName);
                }

                currentAttributeType = readAttributeType();
                if (null == currentAttributeType) {
                    throw new IllegalStateException("Malformed DN: " + distinguishedName);
                }
            }

            return values;
        }
    }
}
