-- Question bank "charterwest_exam.db" read by app.database.exam.ExamDatabase, as SQL text on the schema
-- of schema.sql. The content is invented sample data: 3 subjects, 6 sections,
-- past exam questions 1-8 (real = 0, with year, unit and number), practice questions 11-16
-- (real = 1), week-test questions 21-22 (random_select = 2) and two papers. Question type:
-- 1 single choice, 2 multiple choice, 3 subjective; the case (shared-stem) questions are type 1
-- questions of one case, with show_type '共用题干' and the case text at the start of each stem.
-- Options are joined by "#option#" and lettered A, B, C ... in that order; answers are the
-- letters ("B", "ABD"); every question has its analysis.

-- content ----------------------------------------------------------------------------------
INSERT INTO new_subject_exam (id, name, sort) VALUES
    (1, '中医基础理论', 3),
    (2, '中医诊断学', 2),
    (3, '西医内科学', 1);
INSERT INTO subject_exam (id, name, sort) SELECT id, name, sort FROM new_subject_exam;
INSERT INTO exam_subject (id, name, type, question_num) VALUES (1, '中医基础理论', 0, 0), (2, '中医诊断学', 0, 0), (3, '西医内科学', 0, 0);

INSERT INTO new_point (id, name, subject_id, sort) VALUES
    (101, '阴阳学说', 1, 1),
    (102, '藏象学说', 1, 2),
    (201, '望诊', 2, 1),
    (202, '脉诊', 2, 2),
    (301, '呼吸系统疾病', 3, 1),
    (302, '循环系统疾病', 3, 2);
-- the same sections as a two-level outline (a subject-level parent above each section)
INSERT INTO point (id, name, subject_id, parent_id, is_recommend, sort) VALUES
    (10, '中医基础理论', 1, 0, 1, 0),
    (101, '阴阳学说', 1, 10, 1, 1),
    (102, '藏象学说', 1, 10, 0, 2),
    (20, '中医诊断学', 2, 0, 1, 0),
    (201, '望诊', 2, 20, 1, 1),
    (202, '脉诊', 2, 20, 0, 2),
    (30, '西医内科学', 3, 0, 1, 0),
    (301, '呼吸系统疾病', 3, 30, 1, 1),
    (302, '循环系统疾病', 3, 30, 0, 2);
INSERT INTO point_rough (id, name, subject_id, parent_id, sort) VALUES
    (1, '中医基础理论总论', 1, 0, 1),
    (11, '阴阳与藏象', 1, 1, 1),
    (3, '西医内科学总论', 3, 0, 2),
    (31, '心肺疾病', 3, 3, 1);

-- past exam questions (real = 0)
INSERT INTO question (id, type, show_type, no_number, year_number_type, year, flag, real, random_select, point_id, point_rough_id, content, options, answer, "analyze") VALUES
    (1, 1, 'A1型题', 1, '2024A001', 2024, '第一单元', 0, 0, 101, 11,
     '“阴中求阳”的治法所依据的阴阳关系是',
     '阴阳对立制约#option#阴阳互根互用#option#阴阳消长平衡#option#阴阳相互转化#option#阴阳自和',
     'B', '阴阳互根互用，阳以阴为基础，故补阳时于阴中求之。其余各项不是此治法的依据。'),
    (2, 1, 'A1型题', 2, '2024A002', 2024, '第一单元', 0, 0, 102, 11,
     '主藏血的脏是',
     '心#option#肝#option#脾#option#肺#option#肾',
     'B', '肝主藏血，具有贮藏血液、调节血量的功能；心主血脉，脾主统血。'),
    (3, 1, 'A1型题', 3, '2019A003', 2019, '第一单元', 0, 0, 201, NULL,
     '面色黄而虚浮者，多属',
     '脾虚湿蕴#option#肝胆湿热#option#气血不足#option#寒湿内停#option#瘀血内阻',
     'A', '面黄虚浮称为黄胖，多因脾气虚弱、湿邪内阻所致。'),
    (4, 2, 'X型题', 4, '2024A004', 2024, '第一单元', 0, 0, 102, 11,
     '下列属于脾的生理功能的有',
     '主运化#option#主统血#option#主藏血#option#主升清#option#主纳气',
     'ABD', '脾主运化、主统血、主升清；肝主藏血，肾主纳气。'),
    (5, 2, 'X型题', 5, '2016A005', 2016, '第一单元', 0, 0, 202, NULL,
     '主表证的脉象有',
     '浮脉#option#沉脉#option#紧脉#option#缓脉',
     'AC', '浮脉主表证；浮紧见于表寒，浮缓见于表虚。沉脉主里证。'),
    (6, 1, '共用题干', 6, '2023B006', 2023, '第二单元', 0, 0, 301, 31,
     '患者，男，62岁。吸烟40年，反复咳嗽、咳痰20年，活动后气短3年。查体：桶状胸，双肺叩诊过清音。（1）最可能的诊断是',
     '支气管哮喘#option#慢性阻塞性肺疾病#option#支气管扩张症#option#肺结核#option#肺癌',
     'B', '长期吸烟史，慢性咳嗽咳痰，进行性气短，伴肺气肿体征，首先考虑慢性阻塞性肺疾病。'),
    (7, 1, '共用题干', 7, '2023B007', 2023, '第二单元', 0, 0, 301, 31,
     '患者，男，62岁。吸烟40年，反复咳嗽、咳痰20年，活动后气短3年。查体：桶状胸，双肺叩诊过清音。（2）确诊并评估严重程度首选的检查是',
     '胸部X线#option#肺功能检查#option#血气分析#option#痰培养#option#心电图',
     'B', '吸入支气管舒张剂后FEV1/FVC<70%可确定持续气流受限，是诊断和分级的主要依据。'),
    (8, 3, '简答题', 8, '2021B008', 2021, '第二单元', 0, 0, 302, 31,
     '简述原发性高血压的非药物治疗措施。',
     NULL,
     '减少钠盐摄入；控制体重；戒烟限酒；规律运动；减轻精神压力，保持心理平衡。',
     '非药物治疗适用于所有高血压患者，是药物治疗的基础，答出主要的生活方式干预即可。');

-- question 3 shows a picture above its stem (extend_type 1: extend_content is the image's path)
UPDATE question SET extend_type = 1, extend_content = '/seed/question-3.png' WHERE id = 3;

-- practice questions (real = 1)
INSERT INTO question (id, type, show_type, no_number, real, random_select, point_id, content, options, answer, "analyze") VALUES
    (11, 1, 'A1型题', 1, 1, 0, 101,
     '“重阴必阳”说明了阴阳之间的',
     '对立制约#option#互根互用#option#消长平衡#option#相互转化#option#交感互藏',
     'D', '阴阳在“重”“极”的条件下可以向其相反方向转化。'),
    (12, 2, 'X型题', 2, 1, 0, 201,
     '望神的内容包括',
     '得神#option#少神#option#失神#option#假神',
     'ABCD', '望神分为得神、少神、失神、假神和神乱。'),
    (13, 1, '共用题干', 3, 1, 0, 301,
     '患者，女，25岁。受凉后寒战、高热2天，咳铁锈色痰，右侧胸痛。（1）最可能的诊断是',
     '肺炎链球菌肺炎#option#肺结核#option#支气管扩张症#option#急性支气管炎#option#肺脓肿',
     'A', '青年急性起病，寒战高热、铁锈色痰、胸痛，为肺炎链球菌肺炎的典型表现。'),
    (14, 1, '共用题干', 4, 1, 0, 301,
     '患者，女，25岁。受凉后寒战、高热2天，咳铁锈色痰，右侧胸痛。（2）首选的抗菌药物是',
     '青霉素#option#异烟肼#option#甲硝唑#option#氟康唑#option#阿昔洛韦',
     'A', '肺炎链球菌肺炎首选青霉素类药物。'),
    (15, 3, '简答题', 5, 1, 0, 302,
     '简述心绞痛发作时的处理原则。',
     NULL,
     '立即停止活动、休息；舌下含服硝酸甘油；必要时吸氧；持续不缓解应警惕心肌梗死。',
     '发作时治疗以终止发作、改善心肌缺血为目的。'),
    (16, 1, 'A1型题', 6, 1, 0, 102,
     '具有“主纳气”功能的脏是',
     '肺#option#肾#option#脾#option#肝#option#心',
     'B', '肾主纳气，摄纳肺所吸入的清气。');

-- week-test questions (random_select = 2, week_test = 1)
INSERT INTO question (id, type, show_type, no_number, real, random_select, week_test, point_id, content, options, answer, "analyze") VALUES
    (21, 1, 'A1型题', 1, 1, 2, 1, 101,
     '属于阴中之阴的脏是',
     '心#option#肺#option#肝#option#脾#option#肾',
     'E', '五脏分阴阳，肾居下焦属阴中之阴。'),
    (22, 2, 'X型题', 2, 1, 2, 1, 301,
     '慢性阻塞性肺疾病的主要症状有',
     '慢性咳嗽#option#咳痰#option#气短#option#咯血',
     'ABC', '慢性咳嗽、咳痰、气短或呼吸困难是其主要症状。');

-- papers: 5001 (past exam; its first two parts are the server's mock paper 5001), 5002 (practice)
INSERT INTO paper_info (id, paper_id, name, title, question, sort) VALUES
    (1, 5001, '单项选择题', '一、A1型题：每题有五个备选答案，请选择一个最佳答案。', '1#2,2#2,3#2', 1),
    (2, 5001, '多项选择题', '二、X型题：每题有两个或两个以上正确答案。', '4#4,5#4', 2),
    (3, 5001, '病例分析', '三、A3/A4型题：以下提供一个病例，请根据病例回答所附问题。', '6#2,7#2', 3),
    (4, 5001, '主观题', '四、简答题。', '8#10', 4),
    (5, 5002, '单项选择题', '一、A1型题', '11#2,16#2,13#2,14#2', 1),
    (6, 5002, '多项选择题', '二、X型题', '12#4', 2),
    (7, 5002, '主观题', '三、简答题', '15#10', 3);
INSERT INTO paper_year_list (id, name, sort) VALUES (1, '2024年', 2024), (2, '2023年', 2023), (3, '2021年', 2021);

INSERT INTO catalog (id, name, subject_id, subject_name, num, subject_sort, sort) VALUES
    (1, '阴阳学说', 1, '中医基础理论', 2, 2, 1),
    (2, '呼吸系统疾病', 3, '西医内科学', 1, 1, 1);
INSERT INTO height_point (id, content, hide_content, test_probability, page_number, year_types, character_suffix, is_recommend, is_favorite, point_id, point_name, point_sort, sort) VALUES
    (1, '阴阳的基本关系：对立制约、互根互用、消长平衡、相互转化。', '对立制约、互根互用、消长平衡、相互转化', 80, 'P12', '2021,2024', '。', 1, 0, 1, '阴阳学说', 1, 1),
    (2, '“阳中求阴”“阴中求阳”的理论依据是阴阳互根互用。', '阴阳互根互用', 60, 'P14', '2024', '。', 0, 0, 1, '阴阳学说', 1, 2),
    (3, '慢性阻塞性肺疾病的确诊依据是肺功能检查示持续气流受限。', '肺功能检查', 70, 'P35', '2023', '。', 1, 0, 2, '呼吸系统疾病', 2, 1);
-- book_mining and new_mind_map: subject_id is the textbook's / mind-map subject's id on the server (9101/9102, 9201/9202)
INSERT INTO book_mining (id, subject_id, name, image_url, parent_name, parent_sort, sort) VALUES
    (1, 9101, '阴阳学说提纲', '/book/1/1.png', '第一章 哲学基础', 2, 1),
    (2, 9101, '五行学说提纲', '/book/1/2.png', '第一章 哲学基础', 2, 2),
    (3, 9101, '五脏提纲', '/book/1/3.png', '第二章 藏象', 1, 1),
    (4, 9102, '慢性阻塞性肺疾病提纲', '/book/9102/1.png', '第一章 呼吸系统', 1, 1);
INSERT INTO new_mind_map (id, subject_id, name, image_url, parent_name, parent_sort, sort) VALUES
    (1, 9201, '阴阳关系图', '/mind/1/1.png', '哲学基础', 2, 1),
    (2, 9201, '五脏功能图', '/mind/1/2.png', '藏象', 1, 1),
    (3, 9202, '心肺疾病鉴别图', '/mind/9202/1.png', '心肺疾病', 1, 1);
INSERT INTO mind_map (id, subject_id, name, image_url, is_favorite, sort) VALUES
    (1, 1, '阴阳关系图', '/mind/1/1.png', 0, 1),
    (2, 1, '五脏功能图', '/mind/1/2.png', 0, 2);
INSERT INTO subject (id, name, num, parent_name, parent_sort, sort, type) VALUES
    (1, '中医基础理论', 2, '中医', 1, 2, 'mindMap'),
    (3, '西医内科学', 0, '西医', 0, 1, 'mindMap');
