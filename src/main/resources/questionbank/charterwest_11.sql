-- Question bank update 11 for charterwest_exam.db (version 10 ships with the app): the 2025 past exam.
-- The app downloads <appType>_<n>.sql one version at a time and runs it with StringUtils.executeSqlFile.
INSERT INTO question (id, type, show_type, no_number, year_number_type, year, flag, real, random_select, point_id, point_rough_id, content, options, answer, "analyze") VALUES
    (9, 1, 'A1型题', 9, '2025A001', 2025, '第一单元', 0, 0, 101, 11,
     '“壮水之主，以制阳光”适用于',
     '阴虚证#option#阳虚证#option#阴盛证#option#阳盛证#option#阴阳两虚证',
     'A', '阴虚则热，当滋阴以制阳，即“壮水之主，以制阳光”。');
INSERT INTO paper_year_list (id, name, sort) VALUES (4, '2025年', 2025);
