INSERT INTO answer (id, question, answer, pinyin) SELECT MAX(id) + 1, '篝火答题：唐僧的坐骑是谁', '白龙马', 'gouhuodati tangseng zuoji' FROM answer;
UPDATE answer SET answer = '白龙马（小白龙）' WHERE question = '篝火答题：唐僧的坐骑是谁'
