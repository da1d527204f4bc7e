-- The university database that DatabaseApi reads, with a few sample rows.
CREATE TABLE student (
    id INTEGER PRIMARY KEY CHECK (id BETWEEN 0 AND 99999),
    name VARCHAR(40) NOT NULL
);

CREATE TABLE course (
    course_id INTEGER PRIMARY KEY,
    title VARCHAR(50) NOT NULL,
    dept_name VARCHAR(25) NOT NULL
);

CREATE TABLE takes (
    id INTEGER REFERENCES student,
    course_id INTEGER REFERENCES course,
    semester VARCHAR(6) NOT NULL,
    year INTEGER NOT NULL,
    grade VARCHAR(2),
    PRIMARY KEY (id, course_id, semester, year)
);

INSERT INTO student VALUES (1001, 'Lee'), (1002, 'Lee'), (2001, 'Novak');

INSERT INTO course VALUES
    (101, 'Intro to Programming', 'Comp. Sci.'),
    (120, 'Calculus I', 'Mathematics'),
    (210, 'Data Structures', 'Comp. Sci.'),
    (315, 'Database Systems', 'Comp. Sci.');

INSERT INTO takes VALUES
    (1001, 315, 'Fall', 2025, 'B'),
    (1001, 101, 'Fall', 2024, 'A'),
    (1001, 210, 'Spring', 2025, 'A-'),
    (1001, 120, 'Spring', 2026, 'B+'),
    (1002, 101, 'Spring', 2025, 'C');
