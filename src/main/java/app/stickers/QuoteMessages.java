/*
 * The arrays are filled once, when this class is first used. Each reads entries of
 * categoryMessages at that time, so categoryMessages must hold at least ten entries (indexes 0
 * through 9), or class initialisation fails. Array initialisers copy the string references, so a
 * later change to an entry of categoryMessages is not seen here.
 */
package app.stickers;

import speedy.funnystickers.quotes.UAppscafeDirtyCategoryListActivity;

/**
 * The messages of each quote category. Every array holds its category's line of
 * UAppscafeDirtyCategoryListActivity.categoryMessages (line i + 1 for category i) second, so the
 * message screen opens on it with a message on either side.
 */
public class QuoteMessages {

    public static String[] flirty = {
            UAppscafeDirtyCategoryListActivity.categoryMessages[0],
            UAppscafeDirtyCategoryListActivity.categoryMessages[1],
            "Are you a magician? Every time I look at you, everyone else disappears.",
            "I was going to play it cool, then you smiled.",
            "Save me a seat next to you, today and every day."};

    /**
     * Category 1: categoryMessages[2] at index 1. The other arrays follow the same rule, category
     * i taking line i + 1.
     */
    public static String[] friendship = {
            "A good friend knows your stories. A best friend was there for them.",
            UAppscafeDirtyCategoryListActivity.categoryMessages[2],
            "Friends are the family we choose.",
            "Thank you for laughing at my jokes, even the bad ones."};

    /**
     * Category 2, so categoryMessages[3].
     */
    public static String[] love = {
            "You are my favourite place to be.",
            UAppscafeDirtyCategoryListActivity.categoryMessages[3],
            "Love is not what we say, it is what we do every day.",
            "With you, ordinary days feel special."};

    /**
     * Category 3, so categoryMessages[4].
     */
    public static String[] romantic = {
            "Every love story is beautiful, but ours is my favourite.",
            UAppscafeDirtyCategoryListActivity.categoryMessages[4],
            "Holding your hand is my favourite thing to do.",
            "You had me at hello, and you still do."};

    /**
     * Category 4, so categoryMessages[5].
     */
    public static String[] cuteStatus = {
            "Smile, it is free and it looks good on you.",
            UAppscafeDirtyCategoryListActivity.categoryMessages[5],
            "Coffee in one hand, good vibes in the other.",
            "Be a pineapple: stand tall, wear a crown and stay sweet."};

    /**
     * Category 5, so categoryMessages[6].
     */
    public static String[] anniversary = {
            "Happy anniversary to the one who makes every year better.",
            UAppscafeDirtyCategoryListActivity.categoryMessages[6],
            "Another year of us, and I would choose you all over again.",
            "Here is to many more years of love and laughter together."};

    /**
     * Category 6, so categoryMessages[7].
     */
    public static String[] breakup = {
            "Some things end so better things can begin.",
            UAppscafeDirtyCategoryListActivity.categoryMessages[7],
            "Letting go is hard, but holding on to what hurts is harder.",
            "I am not broken, I am rebuilding."};

    /**
     * Category 7, so categoryMessages[8].
     */
    public static String[] emotional = {
            "Sometimes the quietest people carry the loudest thoughts.",
            UAppscafeDirtyCategoryListActivity.categoryMessages[8],
            "It is okay to not be okay for a while.",
            "Tears are words the heart cannot say."};

    /**
     * The last array, category 8; it reads categoryMessages[9], the highest index used, which sets
     * the ten-entry minimum.
     */
    public static String[] goodDay = {
            "Good morning! Make today a day worth remembering.",
            UAppscafeDirtyCategoryListActivity.categoryMessages[9],
            "A new day, a new start. Have a great one.",
            "Wishing you sunshine and smiles all day long."};
}
