/*
 * Builds a tokenizer configuration from a Builder. The renderer creators are listed explicit ones
 * first, then one looked up for each default special type. The lists, character set, mode and
 * limit come straight from the builder. The constructor also adds five fixed inline rule factories
 * after the block rules. It registers a '*' and an '_' delimiter object, then the builder's
 * symbols, into one map. From these it works out the characters that can start inline parsing.
 */
package app.markdown;

import parsing.BackendClient;
import parsing.ContextMenuDefaults;

import inline.CharDelimiter;
import inline.CharMarker;
import inline.CodeRule;
import inline.EscapeRule;
import inline.ExtensionRule;
import inline.ImageRule;
import inline.LinkRule;
import inline.TextRule;

import rules.InlineRule;

import support.MessageFormat;

import app.hook.Creator;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

public final class Tokenizer {

    public final ArrayList<Creator> renderers;
    public final ArrayList inlineRules;
    public final ArrayList blockRules;
    public final ArrayList symbols;
    public final ArrayList extensions;
    public final HashSet<Character> specialChars;
    public final ErrorReason mode;
    public final int limit;

    /**
     * Created fresh for each tokenizer rather than taken from the builder.
     */
    public final MessageFormat state = new MessageFormat();

    public Tokenizer(Builder b) {
        // Explicit creators first, then the creators of the default types
        this.renderers = new ArrayList<>(b.renderers);
        for (Class<?> type : b.defaultSpecials) {
            this.renderers.add((Creator) ContextMenuDefaults.CREATORS.get(type));
        }

        // Taken over from the builder as they are
        this.inlineRules = b.inlineRules;
        this.blockRules = b.blockRules;
        this.symbols = b.symbols;
        this.extensions = b.extensions;

        // This is the builder's own set, not a copy, so later additions still show here but not in
        // the bit sets below.
        this.specialChars = b.specialChars;
        this.mode = b.defaultMode;
        this.limit = b.defaultLimit;

        new HashMap<>();

        // Order is the block rules first, then the escape, link, image, code and text factories.
        ArrayList merged = new ArrayList<>(blockRules);
        merged.add(new EscapeRule.Factory());
        merged.add(new LinkRule.Factory());
        merged.add(new ImageRule.Factory());
        merged.add(new CodeRule.Factory());
        merged.add(new TextRule.Factory());

        HashMap out = new HashMap<>();
        // Two entries, so the loop runs twice and requireNonNull checks each before it is added.
        Object[] factories = {new CharDelimiter('*'), new CharMarker('_')};
        ArrayList delimiters = new ArrayList<>(2);
        for (int i = 0; i < 2; i++) {
            Object factory = factories[i];
            Objects.requireNonNull(factory);
            delimiters.add(factory);
        }
        // The delimiter list is wrapped unmodifiable before registration; the symbols go into the
        // same map afterwards.
        BackendClient.register(out, (List) Collections.unmodifiableList(delimiters));
        BackendClient.register(out, symbols);

        // A copy of the builder's extensions with one ExtensionRule appended; the builder's list
        // is left unchanged.
        ArrayList androidExtensions = new ArrayList<>(extensions);
        androidExtensions.add(new ExtensionRule());

        // Sets of starting characters; they are built but not kept
        BitSet start = new BitSet();
        for (Character c : specialChars) start.set(c);
        start.set('!');

        // starters starts as a copy, so start keeps only the special characters plus '!'.
        BitSet starters = (BitSet) start.clone();
        // Each map key is cast to Character; a key of another type would throw ClassCastException.
        for (Object trigger : out.keySet()) {
            starters.set((Character) trigger);
        }
        for (Object rule : merged) {
            // Every entry of merged, block rules included, is cast to InlineRule.
            for (Character triggerChar : ((InlineRule) rule).triggerChars()) starters.set(triggerChar);
        }

        // Brackets, '!' and newline are starters whatever the rules report.
        starters.set('[');
        starters.set(']');
        starters.set('!');
        starters.set('\n');
    }

    /**
     * Every field is final, so the lists and set can be filled but not replaced. Mode and limit
     * are fixed at NONE and Integer.MAX_VALUE.
     */
    public static final class Builder {
        public final ArrayList<Creator> renderers = new ArrayList<>();
        public final ArrayList blockRules = new ArrayList<>();
        public final ArrayList symbols = new ArrayList<>();
        public final ArrayList extensions = new ArrayList<>();
        public final ArrayList inlineRules = new ArrayList<>();

        public final HashSet<Character> specialChars = new HashSet<>();
        /**
         * Refers to the shared default set, not a copy; its insertion order sets the order of
         * default creators.
         */
        public final LinkedHashSet<Class<?>> defaultSpecials = ContextMenuDefaults.DEFAULT_SPECIALS;

        public final ErrorReason defaultMode = ErrorReason.NONE;
        public final int defaultLimit = Integer.MAX_VALUE;
    }
}
