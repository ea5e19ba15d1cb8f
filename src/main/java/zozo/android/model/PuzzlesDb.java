/*
 * Builds, in the constructor, an ordered list of built-in puzzles with seven clue-and-answer
 * questions each, and keeps a map of daily puzzles by slot that fills only through addDailyPuzzle.
 * Regular puzzles are reached by list position, so puzzle id n sits at index n - 1, or at index n
 * when the training puzzle was put first. get picks the collection by its flag, and size counts
 * the list only.
 */
package zozo.android.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The built-in puzzles, plus the daily puzzles registered by slot. A new user's list starts with
 * the training puzzle (id 1000); otherwise it holds the regular puzzles only.
 */
public class PuzzlesDb {
	/**
	 * Insertion order is the lookup order for get, so the training puzzle must go in before
	 * addPuzzles runs if it is to take index 0.
	 */
	private final List<Puzzle> puzzles = new ArrayList<Puzzle>();
	/**
	 * Slots need not be contiguous; a slot never filled gives null.
	 */
	private final Map<Integer, Puzzle> dailyPuzzles = new HashMap<Integer, Puzzle>();

	public PuzzlesDb(boolean isNewUser) {
		if (isNewUser) {
			addTrainingPuzzle();
		}
		// For a new user this runs after the training puzzle, which shifts every regular index by
		// one: puzzle 1 is at index 1 instead of 0.
		addPuzzles();
	}

	/** A regular puzzle by list index, or with daily the puzzle added to that daily slot (null if none) */
	public Puzzle get(int index, boolean daily) {
		if (daily) {
			return dailyPuzzles.get(index);
		}
		// An index outside 0 to size() - 1 throws IndexOutOfBoundsException from the list, unlike
		// the daily branch, which returns null.
		return puzzles.get(index);
	}

	/** Number of regular puzzles, including the training puzzle when present */
	public int size() {
		// Daily puzzles are not counted, so this is 19 for a returning user and 20 for a new one.
		return puzzles.size();
	}

	public List<Puzzle> getPuzzles() {
		// Returns the live list, so a caller that adds or removes entries changes what get and
		// size see.
		return puzzles;
	}

	/** Puts the puzzle in the daily slot, replacing any puzzle there */
	public void addDailyPuzzle(int slot, Puzzle p) {
		// A null puzzle may be stored; get then gives null, just as for an empty slot.
		dailyPuzzles.put(slot, p);
	}

	private void addTrainingPuzzle() {
		Puzzle p;

		// Id 1000 keeps the training puzzle apart from the regular ids 1 to 19.
		p = new Puzzle(1000);
		// In every entry here, the numbers after the answer add up to its letter count: مرحبا has
		// five letters, split 2 + 3.
		p.addQuestion(new Question("تحية عند اللقاء", "مرحبا", 2, 3));
		p.addQuestion(new Question("عكس الليل", "النهار", 2, 2, 2));
		p.addQuestion(new Question("أطول الحيوانات رقبة", "الزرافة", 3, 2, 2));
		p.addQuestion(new Question("عاصمة مصر", "القاهرة", 3, 2, 2));
		p.addQuestion(new Question("النجم الذي تدور حوله الأرض", "الشمس", 3, 2));
		p.addQuestion(new Question("فاكهة حمراء بذورها على سطحها", "الفراولة", 2, 2, 2, 2));
		p.addQuestion(new Question("فاكهة لونها يحمل اسمها", "البرتقال", 3, 2, 3));
		puzzles.add(p);
	}

	private void addPuzzles() {
		Puzzle p;

		// Regular ids run from 1 to 19 in order of addition. p is reused, so each puzzle is added
		// to the list before p is reassigned.
		p = new Puzzle(1);
		p.addQuestion(new Question("الكوكب الأحمر", "المريخ", 2, 2, 2));
		p.addQuestion(new Question("أكبر كواكب المجموعة الشمسية", "المشتري", 2, 2, 3));
		p.addQuestion(new Question("فصل تتساقط فيه الأوراق", "الخريف", 2, 2, 2));
		p.addQuestion(new Question("جهاز لحفظ الطعام باردا", "الثلاجة", 3, 2, 2));
		p.addQuestion(new Question("أغزر أنهار العالم", "الأمازون", 3, 2, 3));
		p.addQuestion(new Question("طائر يقلد كلام الإنسان", "الببغاء", 3, 2, 2));
		p.addQuestion(new Question("مكان لتعلم التلاميذ", "مدرسة", 2, 3));
		puzzles.add(p);

		// Puzzle 2 is at index 1, or 2 when the training puzzle leads; كوالالمبور splits 3 + 2 + 2
		// + 3 = 10 letters.
		p = new Puzzle(2);
		p.addQuestion(new Question("عاصمة ماليزيا", "كوالالمبور", 3, 2, 2, 3));
		p.addQuestion(new Question("عاصمة السودان", "الخرطوم", 2, 3, 2));
		p.addQuestion(new Question("عاصمة هولندا", "أمستردام", 2, 2, 2, 2));
		p.addQuestion(new Question("عاصمة أستراليا", "كانبرا", 3, 3));
		p.addQuestion(new Question("عاصمة المغرب", "الرباط", 3, 3));
		p.addQuestion(new Question("عاصمة اليابان", "طوكيو", 2, 3));
		p.addQuestion(new Question("عاصمة البرازيل", "برازيليا", 2, 3, 3));
		puzzles.add(p);

		// السلحفاة splits 2 + 2 + 2 + 2 = 8 letters, the same four-part pattern as الفراولة.
		p = new Puzzle(3);
		p.addQuestion(new Question("يلقب بسفينة الصحراء", "الجمل", 3, 2));
		p.addQuestion(new Question("أكبر الحيوانات البرية", "الفيل", 3, 2));
		p.addQuestion(new Question("حيوان يحمل صغيره في جرابه", "الكنغر", 2, 2, 2));
		p.addQuestion(new Question("زاحف بطيء ذو درع صلب", "السلحفاة", 2, 2, 2, 2));
		p.addQuestion(new Question("حيوان بحري ذكي", "الدلفين", 3, 2, 2));
		p.addQuestion(new Question("زاحف ضخم يعيش في الأنهار", "التمساح", 3, 2, 2));
		p.addQuestion(new Question("طائر لا يطير يعيش في القطب", "البطريق", 3, 2, 2));
		puzzles.add(p);

		// Even a four-letter answer such as طبيب is split, as 2 + 2.
		p = new Puzzle(4);
		p.addQuestion(new Question("مكان علاج المرضى", "مستشفى", 2, 2, 2));
		p.addQuestion(new Question("من يعالج المرضى", "طبيب", 2, 2));
		p.addQuestion(new Question("عضوا التنفس", "الرئتان", 3, 2, 2));
		p.addQuestion(new Question("عضو يهضم الطعام", "المعدة", 2, 2, 2));
		p.addQuestion(new Question("عضو ينقي الدم ويصنع البول", "الكلية", 2, 2, 2));
		p.addQuestion(new Question("من الكتف إلى الكف", "الذراع", 2, 2, 2));
		p.addQuestion(new Question("مساعدة الطبيب", "الممرضة", 3, 2, 2));
		puzzles.add(p);

		// إبراهيم counts إ as one letter, giving 2 + 3 + 2 = 7.
		p = new Puzzle(5);
		p.addQuestion(new Question("الشهر التاسع الهجري", "رمضان", 3, 2));
		p.addQuestion(new Question("قبلة المسلمين", "الكعبة", 2, 2, 2));
		p.addQuestion(new Question("أطول سور القرآن", "البقرة", 2, 2, 2));
		p.addQuestion(new Question("أول سور القرآن", "الفاتحة", 3, 2, 2));
		p.addQuestion(new Question("هاجر إليها النبي من مكة", "المدينة", 3, 2, 2));
		p.addQuestion(new Question("أبو الأنبياء", "إبراهيم", 2, 3, 2));
		p.addQuestion(new Question("عبادة في شهر رمضان", "الصيام", 2, 2, 2));
		puzzles.add(p);

		// الأكسجين has 8 letters, split 2 + 2 + 2 + 2.
		p = new Puzzle(6);
		p.addQuestion(new Question("غاز نتنفسه", "الأكسجين", 2, 2, 2, 2));
		p.addQuestion(new Question("أقرب الكواكب إلى الشمس", "عطارد", 2, 3));
		p.addQuestion(new Question("قوة تجذب الأجسام نحو الأرض", "الجاذبية", 2, 2, 2, 2));
		p.addQuestion(new Question("مكتشف قانون الجاذبية", "نيوتن", 2, 3));
		p.addQuestion(new Question("جهاز لرؤية الأجسام الدقيقة", "المجهر", 2, 2, 2));
		p.addQuestion(new Question("جهاز لرصد النجوم", "تلسكوب", 2, 2, 2));
		p.addQuestion(new Question("تابع طبيعي للأرض", "القمر", 3, 2));
		puzzles.add(p);

		// شوكولاتة counts its final ة as a letter: 2 + 2 + 2 + 2 = 8.
		p = new Puzzle(7);
		p.addQuestion(new Question("حلوى مصنوعة من الكاكاو", "شوكولاتة", 2, 2, 2, 2));
		p.addQuestion(new Question("طعام إيطالي مستدير", "بيتزا", 2, 3));
		p.addQuestion(new Question("مشروب ساخن من البن", "القهوة", 2, 2, 2));
		p.addQuestion(new Question("فاكهة صيفية حمراء اللب", "البطيخ", 2, 2, 2));
		p.addQuestion(new Question("يصنع منه الخبز", "الطحين", 2, 2, 2));
		p.addQuestion(new Question("ثمرة يستخرج منها الزيت", "الزيتون", 3, 2, 2));
		p.addQuestion(new Question("غذاء حلو ينتجه النحل", "العسل", 3, 2));
		puzzles.add(p);

		// ميكانيكي has 8 letters, split into four parts of 2.
		p = new Puzzle(8);
		p.addQuestion(new Question("من يطفئ الحرائق", "إطفائي", 2, 2, 2));
		p.addQuestion(new Question("من يقود الطائرة", "طيار", 2, 2));
		p.addQuestion(new Question("من يصلح السيارات", "ميكانيكي", 2, 2, 2, 2));
		p.addQuestion(new Question("يعتني بالحديقة", "بستاني", 2, 2, 2));
		p.addQuestion(new Question("من يدافع عن المتهم", "المحامي", 2, 2, 3));
		p.addQuestion(new Question("من يصمم المباني", "مهندس", 2, 3));
		p.addQuestion(new Question("من يبيع الأدوية", "الصيدلي", 3, 2, 2));
		puzzles.add(p);

		// الأولمبياد has ten letters, split 3 + 2 + 3 + 2.
		p = new Puzzle(9);
		p.addQuestion(new Question("رياضة بطولة ويمبلدون", "التنس", 3, 2));
		p.addQuestion(new Question("لعبة فيها ملك ووزير", "الشطرنج", 3, 2, 2));
		p.addQuestion(new Question("رياضة العوم", "السباحة", 2, 2, 3));
		p.addQuestion(new Question("من يدير المباراة", "الحكم", 3, 2));
		p.addQuestion(new Question("ألعاب تقام كل أربع سنوات", "الأولمبياد", 3, 2, 3, 2));
		p.addQuestion(new Question("فن قتالي ياباني باليد الفارغة", "الكاراتيه", 3, 3, 3));
		p.addQuestion(new Question("ميدالية المركز الأول", "الذهبية", 3, 2, 2));
		puzzles.add(p);

		// الغسالة splits 2 + 3 + 2 = 7.
		p = new Puzzle(10);
		p.addQuestion(new Question("جهاز لغسل الملابس", "الغسالة", 2, 3, 2));
		p.addQuestion(new Question("فتحة في الجدار للتهوية", "النافذة", 3, 2, 2));
		p.addQuestion(new Question("قطعة أثاث للنوم", "السرير", 2, 2, 2));
		p.addQuestion(new Question("جهاز يعرض البرامج", "التلفاز", 3, 2, 2));
		p.addQuestion(new Question("أداة لمعرفة الوقت", "الساعة", 2, 2, 2));
		p.addQuestion(new Question("جهاز لتبريد الهواء", "المكيف", 2, 2, 2));
		p.addQuestion(new Question("أداة لقص الورق", "المقص", 3, 2));
		puzzles.add(p);

		// إعصار splits 3 + 2 = 5.
		p = new Puzzle(11);
		p.addQuestion(new Question("جبل يقذف الحمم", "البركان", 3, 2, 2));
		p.addQuestion(new Question("هزة أرضية عنيفة", "الزلزال", 2, 2, 3));
		p.addQuestion(new Question("أعلى قمة في العالم", "إيفرست", 2, 2, 2));
		p.addQuestion(new Question("ماء متجمد", "الجليد", 2, 2, 2));
		p.addQuestion(new Question("رياح شديدة دوارة", "إعصار", 3, 2));
		p.addQuestion(new Question("مكان كثيف الأشجار", "الغابة", 2, 2, 2));
		p.addQuestion(new Question("أرض خضراء وسط الصحراء", "الواحة", 2, 2, 2));
		puzzles.add(p);

		// The shortest answers here, شوقي and طارق, have four letters each, split 2 + 2.
		p = new Puzzle(12);
		p.addQuestion(new Question("مخترع المصباح الكهربائي", "أديسون", 2, 2, 2));
		p.addQuestion(new Question("مكتشف أمريكا", "كولومبوس", 2, 2, 2, 2));
		p.addQuestion(new Question("مؤسس علم الجبر", "الخوارزمي", 3, 3, 3));
		p.addQuestion(new Question("صاحب نظرية النسبية", "أينشتاين", 3, 2, 3));
		p.addQuestion(new Question("من عجائب الدنيا في مصر", "الأهرامات", 3, 3, 3));
		p.addQuestion(new Question("لقب بأمير الشعراء", "شوقي", 2, 2));
		p.addQuestion(new Question("فاتح الأندلس", "طارق", 2, 2));
		puzzles.add(p);

		// أستراليا has 8 letters, split 2 + 2 + 2 + 2.
		p = new Puzzle(13);
		p.addQuestion(new Question("بلد الكنغر", "أستراليا", 2, 2, 2, 2));
		p.addQuestion(new Question("بلد الشمس المشرقة", "اليابان", 3, 2, 2));
		p.addQuestion(new Question("بلد المليون شهيد", "الجزائر", 3, 2, 2));
		p.addQuestion(new Question("بلد السامبا", "البرازيل", 2, 2, 2, 2));
		p.addQuestion(new Question("دولة عاصمتها عمان", "الأردن", 3, 3));
		p.addQuestion(new Question("بلد فيه برج إيفل", "فرنسا", 2, 3));
		p.addQuestion(new Question("أكبر دولة مساحة", "روسيا", 2, 3));
		puzzles.add(p);

		// الفسحة splits 3 + 3 = 6.
		p = new Puzzle(14);
		p.addQuestion(new Question("كتاب فيه معاني الكلمات", "القاموس", 3, 2, 2));
		p.addQuestion(new Question("أداة لمحو الكتابة", "الممحاة", 3, 2, 2));
		p.addQuestion(new Question("أداة لرسم الخطوط المستقيمة", "المسطرة", 2, 2, 3));
		p.addQuestion(new Question("أداة لرسم الدوائر", "الفرجار", 2, 2, 3));
		p.addQuestion(new Question("لوح يكتب عليه المعلم", "السبورة", 3, 2, 2));
		p.addQuestion(new Question("استراحة بين الحصص", "الفسحة", 3, 3));
		p.addQuestion(new Question("مكان استعارة الكتب", "المكتبة", 2, 3, 2));
		puzzles.add(p);

		// المطار splits 3 + 3 = 6, and الميناء splits 2 + 2 + 3 = 7.
		p = new Puzzle(15);
		p.addQuestion(new Question("وسيلة نقل تطير", "الطائرة", 3, 2, 2));
		p.addQuestion(new Question("وسيلة نقل تسير على القضبان", "القطار", 2, 2, 2));
		p.addQuestion(new Question("مركبة بعجلتين ودواسات", "الدراجة", 3, 2, 2));
		p.addQuestion(new Question("سفينة تسير تحت الماء", "الغواصة", 3, 2, 2));
		p.addQuestion(new Question("مكان هبوط الطائرات", "المطار", 3, 3));
		p.addQuestion(new Question("مكان رسو السفن", "الميناء", 2, 2, 3));
		p.addQuestion(new Question("مركبة تنقل ركابا كثيرين", "الحافلة", 3, 2, 2));
		puzzles.add(p);

		// الكذب splits 3 + 2 = 5.
		p = new Puzzle(16);
		p.addQuestion(new Question("عكس الحزن", "السعادة", 3, 2, 2));
		p.addQuestion(new Question("عكس الحرب", "السلام", 2, 2, 2));
		p.addQuestion(new Question("عكس الشروق", "الغروب", 2, 2, 2));
		p.addQuestion(new Question("عكس الأمانة", "الخيانة", 3, 2, 2));
		p.addQuestion(new Question("عكس الصعود", "النزول", 2, 2, 2));
		p.addQuestion(new Question("عكس الصدق", "الكذب", 3, 2));
		p.addQuestion(new Question("عكس الجبن", "الشجاعة", 3, 2, 2));
		puzzles.add(p);

		// الحمامة splits 2 + 2 + 3 = 7.
		p = new Puzzle(17);
		p.addQuestion(new Question("طائر يرمز للسلام", "الحمامة", 2, 2, 3));
		p.addQuestion(new Question("طائر ينشط ليلا", "البومة", 2, 2, 2));
		p.addQuestion(new Question("حشرة تصنع العسل", "النحلة", 2, 2, 2));
		p.addQuestion(new Question("حشرة بأجنحة ملونة", "الفراشة", 3, 2, 2));
		p.addQuestion(new Question("حشرة تخزن طعامها للشتاء", "النملة", 2, 2, 2));
		p.addQuestion(new Question("حشرة تمتص الدم وتنقل الملاريا", "البعوضة", 3, 2, 2));
		p.addQuestion(new Question("ملك الطيور", "النسر", 3, 2));
		puzzles.add(p);

		// الكاميرا splits 3 + 3 + 2 = 8.
		p = new Puzzle(18);
		p.addQuestion(new Question("شبكة المعلومات العالمية", "الإنترنت", 2, 2, 2, 2));
		p.addQuestion(new Question("جهاز للحساب والبرمجة", "الحاسوب", 3, 2, 2));
		p.addQuestion(new Question("هاتف يحمل في الجيب", "الجوال", 3, 3));
		p.addQuestion(new Question("جهاز لطباعة الأوراق", "الطابعة", 3, 2, 2));
		p.addQuestion(new Question("أداة لتحريك المؤشر", "الفأرة", 2, 2, 2));
		p.addQuestion(new Question("جهاز لالتقاط الصور", "الكاميرا", 3, 3, 2));
		p.addQuestion(new Question("جهاز يشحن البطارية", "شاحن", 2, 2));
		puzzles.add(p);

		// Puzzle 19 is the last regular one, at index 18, or 19 when the training puzzle leads.
		p = new Puzzle(19);
		p.addQuestion(new Question("عظام الرأس", "الجمجمة", 3, 2, 2));
		p.addQuestion(new Question("تمضغ الطعام في الفم", "الأسنان", 3, 2, 2));
		p.addQuestion(new Question("عددها عشرة في اليدين", "الأصابع", 3, 2, 2));
		p.addQuestion(new Question("شعر على أطراف الجفون", "الرموش", 2, 2, 2));
		p.addQuestion(new Question("عضو يخرج منه الصوت", "الحنجرة", 3, 2, 2));
		p.addQuestion(new Question("أوعية تنقل الدم من القلب", "الشرايين", 3, 2, 3));
		p.addQuestion(new Question("عضو يضخ الدم", "القلب", 3, 2));
		puzzles.add(p);
	}
}
