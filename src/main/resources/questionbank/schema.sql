-- Schema of every question bank <appType>_exam.db read by app.database.exam.ExamDatabase; the build
-- and the replacement server run it (sqlite3 -init) before each bank's <appType>_exam.sql.
-- The schema is what ExamDatabase's own SQL, the greenDAO entity DAOs it queries through queryRaw
-- (question, paper_info, paper_year_list, subject, mind_map, catalog, height_point) and the callers
-- of executeSql read and write.
-- Not here on purpose: DOWNLOAD_ENTITY and EXAM_UN_ORDER_ENTITY, which greenDAO's DaoMaster
-- creates itself in each database it opens.

-- subjects and sections --------------------------------------------------------------------
CREATE TABLE new_subject_exam (id INTEGER PRIMARY KEY, name TEXT, sort INTEGER DEFAULT 0);
CREATE TABLE subject_exam (id INTEGER PRIMARY KEY, name TEXT, sort INTEGER DEFAULT 0);
CREATE TABLE exam_subject (id INTEGER PRIMARY KEY, name TEXT, type INTEGER DEFAULT 0, question_num INTEGER DEFAULT 0);
CREATE TABLE pharmacist_subject (id INTEGER PRIMARY KEY, name TEXT, type INTEGER DEFAULT 1);
CREATE TABLE new_point (id INTEGER PRIMARY KEY, name TEXT, subject_id INTEGER, sort INTEGER DEFAULT 0);
CREATE TABLE new_point_tow (id INTEGER PRIMARY KEY, name TEXT, parent_id INTEGER, is_recommend INTEGER DEFAULT 0, sort INTEGER DEFAULT 0);
CREATE TABLE point (id INTEGER PRIMARY KEY, name TEXT, subject_id INTEGER, parent_id INTEGER DEFAULT 0, is_recommend INTEGER DEFAULT 0, sort INTEGER DEFAULT 0);
CREATE TABLE point_rough (id INTEGER PRIMARY KEY, name TEXT, subject_id INTEGER, parent_id INTEGER DEFAULT 0, sort INTEGER DEFAULT 0);

-- questions and the user's local records ---------------------------------------------------------
CREATE TABLE question (
    id INTEGER PRIMARY KEY,
    type INTEGER NOT NULL DEFAULT 1,
    show_type TEXT,
    no_number INTEGER NOT NULL DEFAULT 0,
    year_number_type TEXT,
    year INTEGER,
    flag TEXT,
    real INTEGER NOT NULL DEFAULT 0,
    random_select INTEGER NOT NULL DEFAULT 0,
    week_test INTEGER NOT NULL DEFAULT 0,
    analyze_audio TEXT,
    extend_type INTEGER NOT NULL DEFAULT 0,
    extend_content TEXT,
    point_id INTEGER,
    point_rough_id INTEGER,
    user_answer TEXT DEFAULT '',
    is_favorite INTEGER NOT NULL DEFAULT 0,
    note TEXT DEFAULT '',
    content TEXT,
    options TEXT,
    answer TEXT,
    "analyze" TEXT,
    video_url TEXT,
    img_url TEXT
);
-- answers waiting to be uploaded (question_id, answer, time)
CREATE TABLE user_question (question_id INTEGER, user_answer TEXT, create_time TEXT);
-- favourite / note marks waiting to be uploaded: type is 'add_favorite', 'delete_favorite' or 'note'
CREATE TABLE user_data (question_id INTEGER, type TEXT);

-- papers -----------------------------------------------------------------------------------
-- question: "question id#score" items joined by commas, in paper order
CREATE TABLE paper_info (id INTEGER PRIMARY KEY, paper_id INTEGER, name TEXT, title TEXT, question TEXT, sort INTEGER DEFAULT 0);
CREATE TABLE paper_year_list (id INTEGER PRIMARY KEY, name TEXT, sort INTEGER DEFAULT 0);

-- recite points, outlines and charts -------------------------------------------------------------
CREATE TABLE catalog (id INTEGER PRIMARY KEY, name TEXT, subject_id INTEGER, subject_name TEXT, num INTEGER DEFAULT 0, subject_sort INTEGER DEFAULT 0, sort INTEGER DEFAULT 0);
CREATE TABLE height_point (id INTEGER PRIMARY KEY, content TEXT, hide_content TEXT, test_probability INTEGER DEFAULT 0, page_number TEXT, year_types TEXT, character_suffix TEXT, is_recommend INTEGER DEFAULT 0, is_favorite INTEGER DEFAULT 0, point_id INTEGER, point_name TEXT, point_sort INTEGER DEFAULT 0, sort INTEGER DEFAULT 0);
CREATE TABLE book_mining (id INTEGER PRIMARY KEY, subject_id INTEGER, name TEXT, image_url TEXT, parent_name TEXT, parent_sort INTEGER DEFAULT 0, sort INTEGER DEFAULT 0);
CREATE TABLE book_mining_user (book_mining_id INTEGER);
CREATE TABLE new_mind_map (id INTEGER PRIMARY KEY, subject_id INTEGER, name TEXT, image_url TEXT, parent_name TEXT, parent_sort INTEGER DEFAULT 0, sort INTEGER DEFAULT 0);
CREATE TABLE mind_map_user (mind_map_id INTEGER);
CREATE TABLE mind_map (id INTEGER PRIMARY KEY, subject_id INTEGER, name TEXT, image_url TEXT, is_favorite INTEGER DEFAULT 0, sort INTEGER DEFAULT 0);
CREATE TABLE subject (id INTEGER PRIMARY KEY, name TEXT, num INTEGER DEFAULT 0, parent_name TEXT, parent_sort INTEGER DEFAULT 0, sort INTEGER DEFAULT 0, type TEXT);
