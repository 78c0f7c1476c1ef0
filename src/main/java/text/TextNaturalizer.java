package text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tidies a message into which a name was inserted. Korean messages write a particle in both forms
 * after the inserted name, e.g. "%s을(를)", because the right one depends on the name's last
 * syllable; this picks the one that fits: the first form after a final consonant, the second
 * otherwise ("(으)로" takes "로" after ㄹ too). After a character that is not a Hangul syllable
 * both forms are left as they are. Text without such a pair comes back unchanged.
 */
public final class TextNaturalizer {
    private static final Pattern PAIRED_PARTICLE = Pattern.compile("(\\S)(을\\(를\\)|를\\(을\\)|이\\(가\\)|가\\(이\\)|은\\(는\\)|는\\(은\\)|과\\(와\\)|와\\(과\\)|으로\\(로\\)|로\\(으로\\)|\\(으\\)로)");

    public String naturalizeText(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = PAIRED_PARTICLE.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            char last = matcher.group(1).charAt(0);
            String pair = matcher.group(2);
            String replacement = matcher.group(0);
            if (last >= 0xAC00 && last <= 0xD7A3) {
                int finalConsonant = (last - 0xAC00) % 28;
                replacement = matcher.group(1) + choose(pair, finalConsonant);
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static String choose(String pair, int finalConsonant) {
        boolean hasFinal = finalConsonant != 0;
        if (pair.endsWith("로)") || pair.startsWith("로(") || pair.equals("(으)로")) {
            // ㄹ (index 8) takes the short form like an open syllable.
            return hasFinal && finalConsonant != 8 ? "으로" : "로";
        }
        String first = pair.substring(0, pair.indexOf('('));
        String second = pair.substring(pair.indexOf('(') + 1, pair.length() - 1);
        // Each pair is written as (form after a final consonant)(form after a vowel) or the reverse.
        String withFinal = "을은이과".indexOf(first.charAt(0)) >= 0 ? first : second;
        String withoutFinal = withFinal.equals(first) ? second : first;
        return hasFinal ? withFinal : withoutFinal;
    }
}
