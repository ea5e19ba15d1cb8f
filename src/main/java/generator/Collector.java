/*
 * Builds puzzles from a built-in pool of clue/answer pairs kept in lists indexed by hardness. The
 * constructor makes lists 0 to numOfHardness, fills them through initQuestions and reorders each
 * with StdRandom.pickN. Builder fills each puzzle with 7 questions, picking difficulty and answer
 * length with fallbacks, splitting each answer into syllable lengths and removing every used
 * question so none repeats.
 */
package generator;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zozo.android.common.utils.StdRandom;
import zozo.android.model.Puzzle;
import zozo.android.model.Question;

public class Collector {
    private static final String TAG = "Collector";
    /**
     * List i holds questions whose hardness field is i; removeQuestion relies on this.
     */
    List<List<QuestionData>> questions = new ArrayList<>();

    enum Topic {
        CLUE,
        SYNONYM,
        GEOGRAPHY,
        SCIENCE,
        LIFESTYLE,
        ISLAMIC,
        ALL
    }

    static class QuestionData {
        String answer;
        String clue;
        int hardness;
        Topic topic;

        public QuestionData(String clue, String answer, int hardness) {
            this.clue = clue;
            this.answer = answer;
            this.hardness = hardness;
        }
    }

    /**
     * getwordLength checks bands in declaration order, so 4 is SHORT, 5-6 MEDUIM, 7-100 LONG, and
     * 0-3 ANY.
     */
    enum Length {
        SHORT {
            @Override
            int getMin() {
                return 4;
            }

            @Override
            int getMax() {
                return 4;
            }

            @Override
            Length getNextLength(int step) {
                // Step 0 keeps the band, step 1 moves to a neighbour, later steps widen to ANY;
                // the other bands follow this pattern.
                switch (step) {
                    case 0:
                        return this;
                    case 1:
                        return MEDUIM;
                    default:
                        return ANY;
                }
            }
        },
        MEDUIM {
            @Override
            int getMin() {
                return 5;
            }

            @Override
            int getMax() {
                return 6;
            }

            @Override
            Length getNextLength(int step) {
                switch (step) {
                    case 0:
                        return this;
                    case 1:
                        return SHORT;
                    default:
                        return ANY;
                }
            }
        },
        LONG {
            @Override
            int getMin() {
                return 7;
            }

            @Override
            int getMax() {
                return 100;
            }

            @Override
            Length getNextLength(int step) {
                switch (step) {
                    case 0:
                        return this;
                    case 1:
                        return MEDUIM;
                    default:
                        return ANY;
                }
            }
        },
        ANY {
            @Override
            int getMin() {
                return 0;
            }

            @Override
            int getMax() {
                return 100;
            }

            @Override
            Length getNextLength(int step) {
                return ANY;
            }
        };

        abstract int getMax();

        abstract int getMin();

        abstract Length getNextLength(int i);
    }

    /**
     * numOfHardness is inclusive: Collector(5) makes six lists.
     */
    public Collector(int numOfHardness) {
        for (int i = 0; i <= numOfHardness; i++) {
            this.questions.add(new ArrayList<>());
        }
        initQuestions();
        // Builder takes the first matching question, so this order decides which ones are used.
        reorderQuesions();
    }

    private void reorderQuesions() {
        List<List<QuestionData>> reordered = new ArrayList<>();
        for (List<QuestionData> qs : this.questions) {
            reordered.add(StdRandom.pickN(qs, qs.size()));
        }
        this.questions = reordered;
    }

    public List<String> getQuestions() {
        ArrayList<String> result = new ArrayList<>();
        for (List<QuestionData> qs : this.questions) {
            for (QuestionData q : qs) {
                result.add(q.clue);
            }
        }
        return result;
    }

    private void addQuestion(String clue, String answer, int hardness) {
        this.questions.get(hardness).add(new QuestionData(clue, answer, hardness));
    }

    /**
     * hardnessOf(1) returns 1, so every question from initQuestions lands in list 1 and Builder
     * reaches lists 2 and 3 only through fallbacks to them that find nothing.
     */
    private void addQuestion(String clue, String answer) {
        int hardness = hardnessOf(1);
        this.questions.get(hardness).add(new QuestionData(clue, answer, hardness));
    }

    private QuestionData getQuestion(int hardness, Length length) {
        for (QuestionData q : this.questions.get(hardness)) {
            // ANY accepts any answer without computing its band, so it yields null only on an
            // empty list.
            if (length == Length.ANY || getwordLength(q.answer).equals(length)) {
                return q;
            }
        }
        return null;
    }

    private QuestionData getQuestion(int hardness) {
        for (QuestionData q : this.questions.get(hardness)) {
            return q;
        }
        return null;
    }

    public void removeQuestion(QuestionData q) {
        // QuestionData keeps Object equality, so this removes this exact instance.
        this.questions.get(q.hardness).remove(q);
    }

    private static Length getwordLength(String word) {
        // Spaces count toward length; above 100 no band fits and null is returned, matching no
        // request.
        int len = word.length();
        for (Length l : Length.values()) {
            if (len >= l.getMin() && len <= l.getMax()) {
                return l;
            }
        }
        return null;
    }

    void initQuestions() {
        addQuestion("مكان بين الجنة والنار", "الأعراف");
        addQuestion("من صفات الشجاعة", "الثبات");
        addQuestion("إحدى الصلوات", "الوتر");
        addQuestion("يطلق على الماء العذب الصافي", "زلال");
        addQuestion("قشر الشجرة", "لحاء");
        addQuestion("مؤسس علم النفس الحديث", "فرويد");
        addQuestion("جنسية فرويد", "نمساوي");
        addQuestion("مادة تستخدم في صناعة الأطعمة", "الجيلاتين");
        addQuestion("أطول كوبري في القاهرة", "أكتوبر");
        addQuestion("لمعان وبريق", "وميض");
        addQuestion("يدهن به الجلد", "مرهم");
        addQuestion("جم", "كثير");
        addQuestion(" الخميس عند العرب الأقدمون", "مؤنس");
        addQuestion("عليل", "مريض");
        addQuestion("من الثدييات البحرية", "دلافين");
        addQuestion("غاز سام عديم الرائحة والطعم", "السارين");
        addQuestion("القتل على غفلة", "إغتيال");
        addQuestion("يوضع على ظهر الجمل", "الهودج");
        addQuestion("توقير", "إحترام");
        addQuestion("نادي كرة قدم إنجليزي", "أرسنال");
        addQuestion("جمع سوط", "سياط");
        addQuestion("يتجرأ على غيره", "يتطاول");
        addQuestion("مجموعة من الجزر في الأطلنطي", "برمودا");
        addQuestion("انحناء", "ميلان");
        addQuestion("وله", "إشتياق");
        addQuestion("مسلي", "ممتع");
        addQuestion("ساحة", "ميدان");
        addQuestion("علم مؤنث", "أمال");
    }

    private int hardnessOf(int hardness) {
        return hardness;
    }

    public static void generate() {
        Collector c = new Collector(5);
        Stats.showStats(c);
        // Ids start at 1000200; at most 1000 puzzles are made.
        List<Puzzle> puzzles = new Builder(c).createPuzzles(1000200);
        c.generatedStats(puzzles);
        for (Puzzle puzzle : puzzles) {
            Log.i(TAG, puzzle.toBuildingCode());
        }
    }

    private void generatedStats(List<Puzzle> puzzles) {
        Log.i(TAG, "num of Puzzles:" + puzzles.size());
        Stats.syllablesInPuzzle(puzzles);
        Stats.wordsDevisions(puzzles);
        Log.i(TAG, "remaining");
        for (List<QuestionData> list : this.questions) {
            Log.i("remain:", "remain:" + list.size());
            for (QuestionData q : list) {
                Log.i(TAG, "remain:" + q.clue + " :" + q.answer + " -" + q.hardness);
            }
        }
    }

    static class Builder {
        static final int NUM_OF_QUESTIONS = 7;
        static final int NUM_OF_SYLLABLES = 20;
        private final Collector collector;

        /**
         * One difficulty per slot, shuffled in place before each puzzle; it needs at least
         * NUM_OF_QUESTIONS entries.
         */
        int[] hardness = {1, 1, 1, 1, 2, 2, 3};

        Builder(Collector collector) {
            this.collector = collector;
        }

        List<Puzzle> createPuzzles(int startId) {
            List<Puzzle> puzzles = new ArrayList<>();
            for (int i = startId; i < startId + 1000; i++) {
                Puzzle p = createPuzzle(i);
                // A null puzzle means the pool ran dry, so generation stops instead of skipping
                // ids.
                if (p == null) {
                    break;
                }
                puzzles.add(p);
            }
            return puzzles;
        }

        private static int[] arrayFill(int... ns) {
            return ns;
        }

        Puzzle createPuzzle(int id) {
            Puzzle puzzle = new Puzzle(id);
            StdRandom.shuffle(this.hardness);
            int i = 0;
            while (true) {
                if (i >= NUM_OF_QUESTIONS) {
                    break;
                }
                int difficulty = this.hardness[i];
                Length l = requiredLength(i, puzzle.getNumOfSyllables());
                QuestionData q = getQuestion(difficulty, l);
                // The whole puzzle is dropped; questions drawn earlier for it are already removed
                // from the pool.
                if (q == null) {
                    puzzle = null;
                    break;
                }
                puzzle.addQuestion(new Question(q.clue, q.answer, wordToSyllables(q.answer)));
                this.collector.removeQuestion(q);
                i++;
            }
            return puzzle;
        }

        private Length requiredLength(int qNum, int numOfSyllables) {
            // qNum runs 0 to 6, so the divisor never reaches zero. Example: at qNum 4 with 11
            // syllables, 9 / 3 = 3 asks MEDUIM; with 8, 12 / 3 = 4 asks LONG; with 14, 6 / 3 = 2
            // asks SHORT.
            int remainAverageSize = (NUM_OF_SYLLABLES - numOfSyllables) / (NUM_OF_QUESTIONS - qNum);
            // The first four slots take any length; the last three steer toward the 20-syllable
            // target.
            if (qNum < 4) {
                return Length.ANY;
            }
            // Already over the target (a negative average) asks for SHORT words, as 0 does.
            switch (Math.max(remainAverageSize, 0)) {
                case 0:
                case 1:
                case 2:
                    return Length.SHORT;
                case 3:
                    return Length.MEDUIM;
                case 4:
                    return Length.LONG;
                default:
                    return Length.LONG;
            }
        }

        private int[] wordToSyllables(String word) {
            // Returns per-syllable lengths summing to the word length, such as {2, 2} for four
            // letters.
            return word.length() == 4 ? word4ToSyllables() : word.length() == 5 ? word5ToSyllables() : word.length() == 6 ? word6ToSyllables() : word.length() == 7 ? word7ToSyllables() : word.length() == 8 ? word8ToSyllables() : wordNtoSyllables(word.length());
        }

        private QuestionData getQuestion(int difficulty, Length length) {
            QuestionData q = null;
            // The last length step is ANY, so null means all three tried lists are empty.
            for (int s = 0; s < 3; s++) {
                int currDif = nextDifficulty(difficulty, s);
                q = getQuestionClosestLength(currDif, length);
                if (q != null) {
                    return q;
                }
            }
            return q;
        }

        private QuestionData getQuestionClosestLength(int difficulty, Length length) {
            for (int s = 0; s < Length.values().length; s++) {
                // length is reassigned, so from SHORT the steps ask SHORT, MEDUIM, then ANY twice.
                length = nextLength(length, s);
                QuestionData q = this.collector.getQuestion(difficulty, length);
                if (q != null) {
                    return q;
                }
            }
            return null;
        }

        // Fallback order of difficulties to try when the requested one has no question left
        private int nextDifficulty(int d, int step) {
            // d 1 tries 1, 2, 3; d 2 tries 2, 3, 1; d 3 tries 3, 2, 1; other d fall back to list
            // 0.
            if (step == 0) {
                return d;
            }
            if (d == 1) {
                if (step == 1) {
                    return 2;
                }
                return 3;
            } else if (d == 2) {
                if (step == 1) {
                    return 3;
                }
                return 1;
            } else if (d == 3) {
                if (step != 1) {
                    return 1;
                }
                return 2;
            }
            return 0;
        }

        private Length nextLength(Length l, int step) {
            return l.getNextLength(step);
        }

        private int[] word5ToSyllables() {
            // With probability 0.45 two syllables, 2+3 or 3+2; else three with one cut to 1, like
            // {2, 1, 2}.
            if (StdRandom.bernoulli(0.45d)) {
                return StdRandom.bernoulli() ? arrayFill(2, 3) : arrayFill(3, 2);
            }
            int[] ss = arrayFill(2, 2, 2);
            ss[StdRandom.uniform(3)] = 1;
            return ss;
        }

        private int[] word4ToSyllables() {
            return arrayFill(2, 2);
        }

        private int[] word6ToSyllables() {
            // Otherwise one entry gains 1 and one loses 1, keeping the sum 6; both may hit the
            // same entry.
            if (StdRandom.bernoulli(0.85d)) {
                return arrayFill(2, 2, 2);
            }
            int[] ss = arrayFill(2, 2, 2);
            ss[StdRandom.uniform(3)]++;
            ss[StdRandom.uniform(3)]--;
            return ss;
        }

        private int[] word7ToSyllables() {
            // Either three syllables with one raised to 3, or four with one of the first three cut
            // to 1; both sum to 7.
            if (StdRandom.bernoulli(0.5d)) {
                int[] ss = arrayFill(2, 2, 2);
                ss[StdRandom.uniform(3)]++;
                return ss;
            }
            int[] ss = arrayFill(2, 2, 2, 2);
            ss[StdRandom.uniform(3)] = 1;
            return ss;
        }

        private int[] word8ToSyllables() {
            if (StdRandom.bernoulli(0.9d)) {
                return arrayFill(2, 2, 2, 2);
            }
            int[] ss = arrayFill(2, 2, 2, 2);
            ss[StdRandom.uniform(4)]++;
            ss[StdRandom.uniform(4)]--;
            return ss;
        }

        private int[] wordNtoSyllables(int len) {
            // Serves lengths outside 4 to 8: len / 2 twos, an odd length adding 1 to one, so 9
            // gives e.g. {2, 3, 2, 2}.
            int[] ss = new int[(len / 2)];
            Arrays.fill(ss, 2);
            if (len % 2 == 1) {
                ss[StdRandom.uniform(len / 2)]++;
            } else if (StdRandom.bernoulli(0.3d)) {
                ss[StdRandom.uniform(len / 2)]++;
                ss[StdRandom.uniform(len / 2)]--;
            }
            return ss;
        }
    }
}
