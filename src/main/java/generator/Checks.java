/*
 * Validates generated puzzles against a fixed set of rules and logs each one that breaks a rule.
 * go hands every predicate to checkPredicate, which walks all puzzles and calls check; a failing
 * valid logs the puzzle id, predicate class name and extraInfo. Most predicates fill info inside
 * valid and extraInfo returns it, so valid must run first, as check arranges.
 */
package generator;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import zozo.android.model.Puzzle;
import zozo.android.model.Question;

public class Checks {
    static final String TAG = "Checks";

    /**
     * Passes only when every space-free answer can be spelled from the whole syllable pool in
     * exactly one way. Zero or several spellings fail, and only the several case adds to info.
     */
    static class manySolutions extends Predicate {
        String buildSyls;
        String info = "";

        @Override
        boolean valid(Puzzle p) {
            this.info = "";
            boolean isValid = true;
            for (Question q : p.getQuestions()) {
                String answer = q.getAnswer().replace(" ", "");
                this.buildSyls = "";
                // A copy is passed because the search removes and re-inserts syllables while
                // running.
                if (findAnswerCombinations(answer, "", new ArrayList<>(p.getAllSyllables()), 0) != 1) {
                    isValid = false;
                }
            }
            return isValid;
        }

        @Override
        String extraInfo(Puzzle p) {
            return this.info;
        }

        // Counts the distinct syllable sequences that spell out the answer
        private int findAnswerCombinations(String answer, String build, List<String> syls, int combinations) {
            // build joins chosen syllables with leading hyphens, like "-ab-cd"; stripping hyphens
            // and spaces gives the letters spelled so far.
            String buildNorm = build.replace(" ", "").replace("-", "");
            // A full match counts only if build differs from the last recorded spelling, so an
            // identical syllable string reached right after is not counted twice.
            if (!answer.equals(buildNorm) || build.equals(this.buildSyls)) {
                // Prune: no extension of a non-prefix can spell the answer.
                if (!answer.startsWith(buildNorm)) {
                    return combinations;
                }
                int i = 0;
                while (i < syls.size()) {
                    String syl = syls.get(i);
                    String newBuild = build + "-" + syl;
                    // Removing the syllable stops it being reused in one spelling; re-inserting at
                    // index i keeps the list intact for the caller.
                    syls.remove(i);
                    int result = findAnswerCombinations(answer, newBuild, syls, combinations);
                    syls.add(i, syl);
                    i++;
                    combinations = result;
                }
                return combinations;
            }
            // Example: answer "abcd" with pool [ab, cd, abc, d] records "-ab-cd" as 1, then
            // "-abc-d" makes 2 and appends abcd:'-ab-cd':'-abc-d' to info.
            int newCombinations = combinations + 1;
            if (newCombinations <= 1) {
                combinations = newCombinations;
                this.buildSyls = build;
                return combinations;
            }
            this.info += answer + ":'" + this.buildSyls + "':'" + build + "'";
            combinations = newCombinations;
            this.buildSyls = build;
            return combinations;
        }
    }

    static class SpaceInSyllable extends Predicate {
        String info;

        @Override
        boolean valid(Puzzle p) {
            this.info = "";
            for (Question q : p.getQuestions()) {
                for (String s : q.getSyllables()) {
                    // Only a syllable that holds a space yet neither starts nor ends with one is
                    // flagged.
                    if (s.contains(" ") && !s.startsWith(" ") && !s.endsWith(" ")) {
                        this.info += q.getAnswer() + " ";
                    }
                }
            }
            return this.info.isEmpty();
        }

        @Override
        String extraInfo(Puzzle p) {
            return this.info;
        }
    }

    static class OffendingCharachter extends Predicate {
        String info;

        @Override
        boolean valid(Puzzle p) {
            this.info = "";
            for (Question q : p.getQuestions()) {
                if (q.getAnswer().contains(".") || q.getAnswer().contains("_") || q.getAnswer().contains("\u0640")) {
                    this.info += q.getAnswer() + " ";
                }
            }
            return this.info.isEmpty();
        }

        @Override
        String extraInfo(Puzzle p) {
            return this.info;
        }
    }

    static class AnswerSizeMismatch extends Predicate {
        String info;

        @Override
        boolean valid(Puzzle p) {
            this.info = "";
            for (Question q : p.getQuestions()) {
                // Answer length, spaces included, must equal the summed syllable lengths.
                if (q.getAnswer().length() != size(q.getSyllables())) {
                    this.info += q.getAnswer() + " ";
                }
            }
            return this.info.isEmpty();
        }

        private int size(List<String> ss) {
            int sum = 0;
            for (String s : ss) {
                sum += s.length();
            }
            return sum;
        }

        @Override
        String extraInfo(Puzzle p) {
            return this.info;
        }
    }

    static class lengthyClue extends Predicate {
        String info;
        int n;

        lengthyClue(int n) {
            this.n = n;
        }

        @Override
        boolean valid(Puzzle p) {
            this.info = "";
            for (Question q : p.getQuestions()) {
                // Entries are answer plus clue length, with no separator after each.
                if (q.getClue().length() > this.n) {
                    this.info += q.getAnswer() + " " + q.getClue().length();
                }
            }
            return this.info.isEmpty();
        }

        @Override
        String extraInfo(Puzzle p) {
            return this.info;
        }
    }

    static class NumOfSyllables extends Predicate {
        int n;

        NumOfSyllables(int n) {
            this.n = n;
        }

        @Override
        boolean valid(Puzzle p) {
            // Tests the pool size, but the logged detail comes from getNumOfSyllables.
            return p.getAllSyllables().size() == this.n;
        }

        @Override
        String extraInfo(Puzzle p) {
            return p.getNumOfSyllables() + "";
        }
    }

    /**
     * No extraInfo override, so failures log no detail.
     */
    static class NumOfQuestions extends Predicate {
        int n;

        NumOfQuestions(int n) {
            this.n = n;
        }

        @Override
        boolean valid(Puzzle p) {
            return p.getQuestions().size() == this.n;
        }
    }

    static abstract class Predicate {
        abstract boolean valid(Puzzle puzzle);

        public void check(Puzzle p) {
            if (!valid(p)) {
                log(p);
            }
        }

        private void log(Puzzle p) {
            Log.i(Checks.TAG, "puzzle " + p.getId() + " breaks " + getClass().getSimpleName() + " " + extraInfo(p));
        }

        String extraInfo(Puzzle p) {
            return "";
        }
    }

    /**
     * Each predicate walks the whole Iterable again, so it must be iterable more than once.
     */
    public static void go(Iterable<Puzzle> puzzles) {
        // Uses the Builder's own targets: exactly 7 questions and 20 syllables.
        checkPredicate(puzzles, new NumOfQuestions(Collector.Builder.NUM_OF_QUESTIONS));
        checkPredicate(puzzles, new NumOfSyllables(Collector.Builder.NUM_OF_SYLLABLES));
        checkPredicate(puzzles, new SpaceInSyllable());
        checkPredicate(puzzles, new lengthyClue(29));
        checkPredicate(puzzles, new AnswerSizeMismatch());
        checkPredicate(puzzles, new OffendingCharachter());
        checkPredicate(puzzles, new manySolutions());
    }

    private static void checkPredicate(Iterable<Puzzle> puzzles, Predicate predicate) {
        Log.i(TAG, "Checking " + predicate.getClass().getSimpleName() + " ...");
        for (Puzzle p : puzzles) {
            predicate.check(p);
        }
    }
}
