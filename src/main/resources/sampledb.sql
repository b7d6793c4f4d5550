-- The sample database of the demos and the library, standing in for the business's Oracle
-- database. H2 runs this script for every new connection: each statement leaves existing tables
-- and rows as they are.
create table if not exists keygenerator (key_name varchar2(64) primary key, key_value number(18) not null);
insert into keygenerator select * from (values ('PO_NUMBER', 0), ('dChnGroupInfo.relation_id', 0))
  where not exists (select 1 from keygenerator);

create table if not exists dUtlTblCfg (table_name varchar2(30), column_name varchar2(30), column_dscrb varchar2(64),
  column_index number(4), src_type varchar2(10), column_type varchar2(10), column_len number(6), is_pk char(1),
  is_view char(1), has_null char(1), has_default char(1), default_value varchar2(64), sql_text varchar2(256),
  primary key (table_name, column_name));
insert into dUtlTblCfg select * from (values
  ('sChnBlncRule', 'code_group', '代码组', 1, 'number', 'int', 4, 'Y', 'Y', 'N', 'N', null, null),
  ('sChnBlncRule', 'balance_code', '结算代码', 2, 'varchar2', 'string', 64, 'N', 'Y', 'Y', 'N', null, null))
  where not exists (select 1 from dUtlTblCfg);

create table if not exists sChnBlncRule (code_group number(4) primary key, balance_code varchar2(64),
  limit_value number(18), rate float);
insert into sChnBlncRule select * from (values (13, '月结', null, null)) where not exists (select 1 from sChnBlncRule);

create table if not exists dChnGroupMsg (group_id varchar2(10) primary key, bureau_code varchar2(2));
insert into dChnGroupMsg select * from (values ('10139', 'B')) where not exists (select 1 from dChnGroupMsg);

create table if not exists dloginmsg (login_no varchar2(10), login_name varchar2(64), org_code varchar2(10));
insert into dloginmsg select * from (values ('A00000', '王小明', '0101')) where not exists (select 1 from dloginmsg);

create table if not exists dChnEntityInfo (group_id varchar2(10) primary key, chn_area number(10,4));
insert into dChnEntityInfo select * from (values ('10202', 0)) where not exists (select 1 from dChnEntityInfo);

create table if not exists sRegionCode (region_code varchar2(2) primary key, region_name varchar2(32));
insert into sRegionCode select * from (values ('01', '长春'), ('02', '吉林'), ('03', '四平'))
  where not exists (select 1 from sRegionCode);

create table if not exists sHlrCode (phoneno_head varchar2(7) primary key, region_code varchar2(2));
insert into sHlrCode select * from (values ('1380000', '01')) where not exists (select 1 from sHlrCode);

create alias if not exists ora_proc_test for "sampledb.Procedures.oraProcTest";
create alias if not exists prc_get_key for "sampledb.Procedures.prcGetKey";
