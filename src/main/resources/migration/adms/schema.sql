-- Target schema of the ADMS migration (MySQL): every table and column that MiscellaneousMigrator
-- and DocumentMigrator insert into. Load it into an empty database before the migration runs.

create table state (
    state_id int auto_increment primary key,
    state_name varchar(255)
);

create table region (
    region_id int primary key,
    region_name varchar(255)
);

create table affiliate (
    affiliate_id int primary key,
    affiliate_name varchar(255),
    state_id int
);

create table status_flag (
    status_flag_id int primary key,
    status_flag varchar(255)
);

create table roles (
    role_id int primary key,
    role_name varchar(255)
);

create table affiliate_compliance_status_monthly (
    id int primary key,
    affiliate_id int,
    document_year int,
    document_month int,
    compliance_status varchar(50)
);

create table affiliate_compliance_status_quarterly (
    id int primary key,
    affiliate_id int,
    document_year int,
    quarter int,
    compliance_status varchar(50)
);

create table affiliate_compliance_status_yearly (
    id int primary key,
    affiliate_id int,
    document_year int,
    compliance_status varchar(50)
);

create table current_status (
    current_status_id int primary key,
    current_status varchar(255)
);

create table financial_year (
    financial_year_id int primary key,
    financial_year varchar(255)
);

create table users (
    user_id int primary key,
    user_name varchar(255),
    email varchar(255),
    role_id int,
    affiliate_id int
);

create table document_type (
    document_type_id int primary key,
    document_type varchar(255)
);

create table documents (
    document_id int primary key,
    document_type_id int,
    document_name varchar(255),
    document_file_extension varchar(255),
    periodicity varchar(255),
    active_yes_no varchar(255),
    performance_yes_no varchar(255),
    compliance_deadline int,
    document_description varchar(255),
    display_order int,
    created_by varchar(255),
    created datetime
);

create table monthly_document_status (
    monthly_document_id int primary key,
    document_id int,
    affiliate_id int,
    document_month int,
    document_year int,
    monthly_cutoff_date datetime,
    monthly_submitted_by int,
    monthly_submitted_date datetime,
    monthly_submitted_ontime_yes_no varchar(255),
    monthly_reviewed_date datetime,
    monthly_reviewed_by int,
    monthly_review_status varchar(255),
    monthly_compliance_status int,
    monthly_upload_file varchar(500),
    monthly_upload_file_name varchar(255),
    monthly_upload_file_extension varchar(255),
    metadata_value varchar(255),
    monthly_document_comment varchar(255),
    monthly_replaced_document_yes_no varchar(255),
    monthly_replaced_by int,
    monthly_replaced_date datetime
);

create table quarterly_document_status (
    quarterly_id int primary key,
    document_id int,
    affiliate_id int,
    document_month int,
    document_year int,
    quarterly_cutoff_date datetime,
    quarterly_submitted_by int,
    quarterly_submitted_date datetime,
    quarterly_submitted_ontime_yes_no varchar(255),
    quarterly_reviewed_date datetime,
    quarterly_reviewed_by int,
    quarterly_review_status varchar(255),
    quarterly_compliance_status int,
    quarterly_upload_file varchar(500),
    quarterly_upload_file_name varchar(255),
    quarterly_upload_file_extension varchar(255),
    metadata_value varchar(255),
    quarterly_document_comment varchar(255),
    quarterly_replaced_document_yes_no varchar(255),
    quarterly_replaced_by int,
    quarterly_replaced_date datetime
);

create table yearly_document_status (
    yearly_d_id bigint primary key,
    document_id int,
    affiliate_id int,
    document_year int,
    yearly_cutoff_date datetime,
    yearly_submitted_by int,
    yearly_submitted_date datetime,
    yearly_submitted_ontime_yes_no varchar(255),
    yearly_reviewed_date datetime,
    yearly_reviewed_by int,
    yearly_review_status varchar(255),
    yearly_compliance_status int,
    yearly_upload_file varchar(500),
    yearly_upload_file_name varchar(255),
    yearly_upload_file_extension varchar(255),
    yearly_document_comment varchar(255),
    yearly_replaced_document_yes_no varchar(255),
    yearly_replaced_by int,
    yearly_replaced_date datetime
);

create table other_document_status (
    id int primary key,
    document_type_id int,
    affiliate_id int,
    other_submitted_by int,
    other_submitted_date datetime,
    other_upload_file varchar(500),
    other_upload_file_name varchar(255),
    other_upload_file_extension varchar(255)
);

create table legal_document_status (
    legal_d_id int primary key,
    document_id int,
    affiliate_id int,
    quarterly_submitted_by int,
    quarterly_submitted_date datetime,
    quarterly_submitted_ontime_yes_no varchar(255),
    quarterly_reviewed_date datetime,
    quarterly_review_status varchar(255),
    quarterly_upload_file varchar(500),
    quarterly_upload_file_name varchar(255),
    quarterly_upload_file_extension varchar(255),
    quarterly_document_comment varchar(255)
);

create table performance_org_sndns_document_status (
    performance_o_s_id int primary key,
    document_id int,
    affiliate_id int,
    document_year int,
    performance_org_doc_cutoff_date datetime,
    performance_org_doc_submitted_by int,
    performance_org_doc_submitted_date datetime,
    performance_org_doc_submitted_ontime_yes_no varchar(255),
    performance_org_doc_reviewed_date datetime,
    performance_org_doc_reviewed_by int,
    performance_org_doc_upload_file varchar(500),
    performance_org_doc_upload_file_name varchar(255),
    performance_org_doc_upload_file_extension varchar(255),
    performance_org_doc_document_comment varchar(255),
    performance_org_doc_replaced_document_yes_no varchar(255),
    performance_org_doc_replaced_by int,
    performance_org_doc_replaced_date datetime
);

create table performance_vitality_document_status (
    performance_v_id int primary key,
    document_id int,
    affiliate_id int,
    document_year int,
    performance_vitality_cutoff_date datetime,
    performance_vitality_submitted_by int,
    performance_vitality_submitted_date datetime,
    performance_vitality_submitted_ontime_yes_no varchar(255),
    performance_vitality_reviewed_date datetime,
    performance_vitality_reviewed_by int,
    performance_vitality_upload_file varchar(500),
    performance_vitality_upload_file_name varchar(255),
    performance_vitality_upload_file_extension varchar(255),
    performance_vitality_document_comment varchar(255),
    performance_vitality_replaced_document_yes_no varchar(255),
    performance_vitality_replaced_by int,
    performance_vitality_replaced_date datetime
);

create table performance_impli_mission_document_status (
    performance_i_m_id int primary key,
    document_id int,
    affiliate_id int,
    document_year int,
    performance_im_mi_cutoff_date datetime,
    performance_im_mi_submitted_by int,
    performance_im_mi_submitted_date datetime,
    performance_im_mi_submitted_ontime_yes_no varchar(255),
    performance_im_mi_reviewed_date datetime,
    performance_im_mi_reviewed_by int,
    performance_im_mi_upload_file varchar(500),
    performance_im_mi_upload_file_name varchar(255),
    performance_im_mi_upload_file_extension varchar(255),
    performance_im_mi_document_comment varchar(255),
    performance_im_mi_replaced_document_yes_no varchar(255),
    performance_im_mi_replaced_by int,
    performance_im_mi_replaced_date datetime
);

create table performance_other_document_status (
    performance_o_id int primary key,
    document_id int,
    affiliate_id int,
    document_year int,
    performance_other_cutoff_date datetime,
    performance_other_submitted_by int,
    performance_other_submitted_date datetime,
    performance_other_submitted_ontime_yes_no varchar(255),
    performance_other_reviewed_date datetime,
    performance_other_reviewed_by int,
    performance_other_upload_file varchar(500),
    performance_other_upload_file_name varchar(255),
    performance_other_upload_file_extension varchar(255),
    performance_other_document_comment varchar(255),
    performance_other_replaced_document_yes_no varchar(255),
    performance_other_replaced_by int,
    performance_other_replaced_date datetime
);
