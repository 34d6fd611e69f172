package app.stickers;

import speedy.funnystickers.quotes.UAppscafeDirtyCategoryListActivity;

/**
 * The messages of each quote category. Every array holds its category's line of
 * UAppscafeDirtyCategoryListActivity.categoryMessages (line i + 1 for category i), so the
 * message screen opens on it.
 */
public class QuoteMessages {

    public static String[] flirty = {
            UAppscafeDirtyCategoryListActivity.categoryMessages[1],
            UAppscafeDirtyCategoryListActivity.categoryMessages[0],
            "Are you a magician? Every time I look at you, everyone else disappears.",
            "I was going to play it cool, then you smiled.",
            "Save me a seat next to you, today and every day."};

    public static String[] friendship = {
            UAppscafeDirtyCategoryListActivity.categoryMessages[2],
            "A good friend knows your stories. A best friend was there for them.",
            "Friends are the family we choose.",
            "Thank you for laughing at my jokes, even the bad ones."};

    public static String[] love = {
            UAppscafeDirtyCategoryListActivity.categoryMessages[3],
            "You are my favourite place to be.",
            "Love is not what we say, it is what we do every day.",
            "With you, ordinary days feel special."};

    public static String[] romantic = {
            UAppscafeDirtyCategoryListActivity.categoryMessages[4],
            "Every love story is beautiful, but ours is my favourite.",
            "Holding your hand is my favourite thing to do.",
            "You had me at hello, and you still do."};

    public static String[] cuteStatus = {
            UAppscafeDirtyCategoryListActivity.categoryMessages[5],
            "Smile, it is free and it looks good on you.",
            "Coffee in one hand, good vibes in the other.",
            "Be a pineapple: stand tall, wear a crown and stay sweet."};

    public static String[] anniversary = {
            UAppscafeDirtyCategoryListActivity.categoryMessages[6],
            "Happy anniversary to the one who makes every year better.",
            "Another year of us, and I would choose you all over again.",
            "Here is to many more years of love and laughter together."};

    public static String[] breakup = {
            UAppscafeDirtyCategoryListActivity.categoryMessages[7],
            "Some things end so better things can begin.",
            "Letting go is hard, but holding on to what hurts is harder.",
            "I am not broken, I am rebuilding."};

    public static String[] emotional = {
            UAppscafeDirtyCategoryListActivity.categoryMessages[8],
            "Sometimes the quietest people carry the loudest thoughts.",
            "It is okay to not be okay for a while.",
            "Tears are words the heart cannot say."};

    public static String[] goodDay = {
            UAppscafeDirtyCategoryListActivity.categoryMessages[9],
            "Good morning! Make today a day worth remembering.",
            "A new day, a new start. Have a great one.",
            "Wishing you sunshine and smiles all day long."};
}
