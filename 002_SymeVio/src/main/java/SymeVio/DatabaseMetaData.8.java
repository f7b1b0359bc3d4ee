package SymeVio;

import java.sql.Types;

public class DatabaseMetaData implements java.sql.DatabaseMetaData {

    private CHManager m_CHManager = null;

    private Connection m_Connection;

    private ResultSet CreateSQLColumnsResultSetForSql(ResultSet ResultSet,
            FIELD[] Fields) {
        boolean LengthNeeded = false;
        boolean UseCreatorAsPrefix = ResultSet.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix
                != '\0';
        int ServerVersion = GetServerVersion();
        boolean UseUtf8 = m_Connection.CanUseUtf8();
        int CreatorLen = 0;
        int TableNameLen = 0;

        int Rows = ResultSet.m_Rows.size();
        int ColNr = 1; // ordinal positions start with 1

        if (UseCreatorAsPrefix) {
            CreatorLen = Fields[1].st_len;
            TableNameLen = Fields[2].st_len;

            Fields[2].st_len += Fields[1].st_len + 1;
            Fields[1].st_len = 1;

            for (int i = 2; i < Fields.length; i++) {
                Fields[i].st_pos = (short) (Fields[i - 1].st_pos + Fields[i - 1].st_len + 2);
            }
        }
        Fields[1].st_ccsid = ResultSet.m_Fields[0].st_ccsid;
        Fields[2].st_ccsid = ResultSet.m_Fields[1].st_ccsid;
        Fields[3].st_ccsid = ResultSet.m_Fields[2].st_ccsid;
        Fields[5].st_ccsid = ResultSet.m_Fields[3].st_ccsid;
        Fields[10].st_ccsid = ResultSet.m_Fields[7].st_ccsid;
        Fields[17].st_ccsid = ResultSet.m_Fields[7].st_ccsid;
        Fields[22].st_ccsid = ResultSet.m_Fields[7].st_ccsid;

        char Splitter = 'K';
        char Filler = '@';
        if ((ServerVersion >= 8 * 10000) && (Fields[1].st_ccsid == 1208) && (UseUtf8)) {
            Splitter = '.';
            Filler = ' ';
        }
        for (int NewRowNr = 0; NewRowNr < Rows; NewRowNr++) {
            char[] ThisRow = (char[]) ResultSet.m_Rows.elementAt(NewRowNr);

            char[] NeededRow = new char[Fields[22].st_pos + Fields[22].st_len
                    + 2 + (Fields.length) * 4];
            int pat = 0;
            int len = 0;
            int sca = 0;
            int rad = 0;
            int dtp = 0;
            int from = 0;
            int to = 0;

            // TABLE_CAT
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 3;

            NeededRow[to++] = 255;
            NeededRow[to++] = 255;
            NeededRow[to++] = 255;

            if (UseCreatorAsPrefix) {
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = 3;

                NeededRow[to++] = 255;
                NeededRow[to++] = 255;
                NeededRow[to++] = 255;
            } else {

                // TABLE_SCHEM
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = (char) (ResultSet.m_Fields[0].st_len + 2);

                System.arraycopy(ThisRow, 4, NeededRow, to,
                        ResultSet.m_Fields[0].st_len + 2);

                from += (4 + ResultSet.m_Fields[0].st_len + 2);
                to += (Fields[1].st_len + 2);
            }
            if (UseCreatorAsPrefix) {
                // TABLE_NAME
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = (char) (Fields[2].st_len + 2);

                // remove null, blank characters
                String SchemaName = new String(ThisRow, 6, CreatorLen);
                SchemaName = ExtString.RemoveCharsFromEnd(SchemaName, '\u0000');
                SchemaName = ExtString.RemoveCharsFromEnd(SchemaName, '@');
                SchemaName = ExtString.RemoveCharsFromEnd(SchemaName, ' ');
                SchemaName = ExtString.RemoveCharsFromEnd(SchemaName, '@');

                int RealSchemaLen = ExtString.GetLength(SchemaName);

                System.arraycopy(ThisRow, 4, NeededRow, to,
                        CreatorLen + 2);
                // the splitter
                NeededRow[to + RealSchemaLen + 2] = Splitter;

                // the tablename
                System.arraycopy(ThisRow, 4 + CreatorLen + 2 + 2 + 4,
                        NeededRow, to + RealSchemaLen + 1 + 2,
                        ResultSet.m_Fields[1].st_len);

                // fill up the rest with the filler character
                for (int w = to + RealSchemaLen + 1 + 2
                        + ResultSet.m_Fields[1].st_len; w < to
                        + Fields[2].st_len + 2; w++) {
                    NeededRow[w] = Filler;
                }

                from += 4 + ResultSet.m_Fields[1].st_len + 2 + 4
                        + ResultSet.m_Fields[2].st_len + 2;
                to += (Fields[2].st_len + 2);
            } else {
                // TABLE_NAME
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = (char) (ResultSet.m_Fields[1].st_len + 2);

                System.arraycopy(ThisRow, 4 + from, NeededRow, to,
                        ResultSet.m_Fields[1].st_len + 2);

                from += (4 + ResultSet.m_Fields[1].st_len + 2);
                to += (Fields[2].st_len + 2);
            }

            // COLUMN_NAME
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = (char) (ResultSet.m_Fields[2].st_len + 2);

            System.arraycopy(ThisRow, 4 + from, NeededRow, to,
                    ResultSet.m_Fields[2].st_len + 2);

            from += (4 + ResultSet.m_Fields[2].st_len + 2);
            to += (Fields[3].st_len + 2);

            // DATA_TYPE
            String DataTypeName;
            char[] TempBuf = new char[ResultSet.m_Fields[3].st_len];
            dtp = 0;
            LengthNeeded = false;
            // make string
            System.arraycopy(ThisRow, 4 + from + 2, TempBuf, 0, TempBuf.length);
            if ((ServerVersion < 8 * 10000) || (!UseUtf8)) {
                TempBuf = m_CHManager.EBCDIC_ASCII(TempBuf, TempBuf.length, Utilities.CONV_ANSI);
            }
            DataTypeName = new String(TempBuf);
            if (DataTypeName.indexOf(0) != -1) {
                DataTypeName = DataTypeName.substring(0, DataTypeName.indexOf(0));
            }
            DataTypeName = DataTypeName.trim();

            if (DataTypeName.equalsIgnoreCase("CHAR")) {
                dtp = Types.CHAR;
            } else if (DataTypeName.equalsIgnoreCase("TEXT")) {
                dtp = Types.CHAR;
            } else if (DataTypeName.equalsIgnoreCase("INTEGER")) {
                dtp = Types.INTEGER;
                LengthNeeded = true;
            } else if (DataTypeName.equalsIgnoreCase("DBAINT")) {
                dtp = Types.INTEGER;
                LengthNeeded = true;
            } else if (DataTypeName.equalsIgnoreCase("SMALLINT")) {
                dtp = Types.SMALLINT;
                LengthNeeded = true;
            } else if (DataTypeName.equalsIgnoreCase("DBAHW")) {
                dtp = Types.SMALLINT;
                LengthNeeded = true;
            } else if (DataTypeName.equalsIgnoreCase("VARCHAR")) {
                dtp = Types.VARCHAR;
            } else if (DataTypeName.equalsIgnoreCase("DECIMAL")) {
                dtp = Types.NUMERIC;
                LengthNeeded = true;
            } else if (DataTypeName.equalsIgnoreCase("DATE")) {
                dtp = Types.DATE;
            } else if (DataTypeName.equalsIgnoreCase("TIMESTAMP")) {
                dtp = Types.TIMESTAMP;
            } else if (DataTypeName.equalsIgnoreCase("TIME")) {
                dtp = Types.TIME;
            } else if (DataTypeName.equalsIgnoreCase("LNGVCHAR")) {
                dtp = Types.LONGVARCHAR;
            } else if (DataTypeName.equalsIgnoreCase("FLOAT")) {
                dtp = Types.DOUBLE;
                LengthNeeded = true;
            } else if (DataTypeName.equalsIgnoreCase("DOUBLE")) {
                dtp = Types.DOUBLE;
                LengthNeeded = true;
            }
            DataTypeName = "" + dtp;
            int OldDTPos = to;
            to += 8; // storage for the data type, filled in later
            // add basic name
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = (char) (Fields[5].st_len + 2);

            System.arraycopy(ThisRow, 4 + from, NeededRow, to,
                    ResultSet.m_Fields[3].st_len + 2);

            from += (4 + ResultSet.m_Fields[3].st_len + 2);
            to += (Fields[5].st_len + 2);

            // add data length
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 6;
            if (LengthNeeded) {
                System.arraycopy(ThisRow, 4 + from, NeededRow, to, 2);
                len = (((int) ThisRow[4 + from + 2]) * 256)
                        + ((int) ThisRow[4 + from + 3]);
            } else {
                System.arraycopy(ThisRow, 4 + from
                        + ResultSet.m_Fields[4].st_len + 2 + 4, NeededRow, to, 2);
                len = (((int) ThisRow[4 + from + ResultSet.m_Fields[4].st_len + 2
                        + 4 + 2]) * 256)
                        + ((int) ThisRow[4 + from + ResultSet.m_Fields[4].st_len + 2
                        + 4 + 3]);
            }

            from += (4 + ResultSet.m_Fields[4].st_len + 2);
            from += (4 + ResultSet.m_Fields[5].st_len + 2);
            to += (2);

            // keep place for later - precision
            int OldLenPos = to;
            to += 4;

            // buffer length
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 6;

            NeededRow[to++] = 0;
            NeededRow[to++] = 1;

            // store the length
            int OldBufLenPos = to;
            to += 4;

            pat = len;

            char OldSiSi = 6;
            if (sca == -1) {
                OldSiSi = 5;
            }
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = OldSiSi;
            // scale
            System.arraycopy(ThisRow, 4 + from, NeededRow, to, 2);
            // store the scale for overwriting later on
            int OldScaPos = to + 2;
            sca = (((int) ThisRow[4 + from + 2]) * 256)
                    + ((int) ThisRow[4 + from + 3]);
            to += OldSiSi;
            from += 8;

            // num_prec_radix
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = OldSiSi;

            NeededRow[to++] = 0;
            NeededRow[to++] = 1;
            // store the pos to insert the radix value later
            int OldRadixPos = to;
            rad = 10;
            to += OldSiSi - 2;

            // nullable
            char[] BufNullable = new char[1];
            System.arraycopy(ThisRow, from + 4, BufNullable, 0, 1);
            if ((ServerVersion < 8 * 10000) || (!UseUtf8)) {
                BufNullable = m_CHManager.EBCDIC_ASCII(BufNullable, 1, Utilities.CONV_ANSI);
            }
            boolean Nullable = (((BufNullable[0] != 'N')) && (BufNullable[0] != 0));
            // simply write the boolean, will suffice
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 6;

            NeededRow[to++] = 0;
            NeededRow[to++] = 1;

            NeededRow[to++] = (char) (((Nullable ? 1 : 0) & 0xFF000000) >> 24);
            NeededRow[to++] = (char) (((Nullable ? 1 : 0) & 0x00FF0000) >> 16);
            NeededRow[to++] = (char) (((Nullable ? 1 : 0) & 0x0000FF00) >> 8);
            NeededRow[to++] = (char) ((Nullable ? 1 : 0) & 0x000000FF);

            // remarks and column default: null
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 3;

            NeededRow[to++] = 255;
            NeededRow[to++] = 255;
            NeededRow[to++] = 255;

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 3;

            NeededRow[to++] = 255;
            NeededRow[to++] = 255;
            NeededRow[to++] = 255;

            // two zero values
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 6;

            NeededRow[to++] = 0;
            NeededRow[to++] = 1;

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 6;

            NeededRow[to++] = 0;
            NeededRow[to++] = 1;

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;

            // char_octet_length
            int CharOctetLength = -1;
            if ((dtp == Types.CHAR) || (dtp == Types.BINARY)) {
                CharOctetLength = 255;
            }
            if ((dtp == Types.VARCHAR) || (dtp == Types.LONGVARCHAR)
                    || (dtp == Types.VARBINARY) || (dtp == Types.LONGVARBINARY)) {
                CharOctetLength = 32767;
            }
            if (CharOctetLength != -1) {
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = 6;
                NeededRow[to++] = 0;
                NeededRow[to++] = 1;

                NeededRow[to++] = (char) ((CharOctetLength & 0xFF000000) >> 24);
                NeededRow[to++] = (char) ((CharOctetLength & 0x00FF0000) >> 16);
                NeededRow[to++] = (char) ((CharOctetLength & 0x0000FF00) >> 8);
                NeededRow[to++] = (char) ((CharOctetLength & 0x000000FF));
            } else {
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = 3;

                NeededRow[to++] = 255;
                NeededRow[to++] = 255;
                NeededRow[to++] = 255;
            }

            // ORDINAL POSITION - always starting at 1
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 6;
            NeededRow[to++] = 0;
            NeededRow[to++] = 1;

            NeededRow[to++] = (char) ((ColNr & 0xFF000000) >> 24);
            NeededRow[to++] = (char) ((ColNr & 0x00FF0000) >> 16);
            NeededRow[to++] = (char) ((ColNr & 0x0000FF00) >> 8);
            NeededRow[to++] = (char) ((ColNr & 0x000000FF));

            // now insert is nullable
            char[] Whoknows = {'N', 'O'};
            if ((ServerVersion < 8 * 10000) || (!UseUtf8)) {
                Whoknows = m_CHManager.ASCII_EBCDIC(Whoknows, Whoknows.length, (short) Utilities.CONV_OEM);
            }

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = (char) (Whoknows.length + 2);

            NeededRow[to++] = 0;
            NeededRow[to++] = 1;

            System.arraycopy(Whoknows, 0, NeededRow, to, Whoknows.length);
            to += Whoknows.length;

            // 4 null columns

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 3;

            NeededRow[to++] = 255;
            NeededRow[to++] = 255;
            NeededRow[to++] = 255;

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 3;

            NeededRow[to++] = 255;
            NeededRow[to++] = 255;
            NeededRow[to++] = 255;

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 3;

            NeededRow[to++] = 255;
            NeededRow[to++] = 255;
            NeededRow[to++] = 255;

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 3;

            NeededRow[to++] = 255;
            NeededRow[to++] = 255;
            NeededRow[to++] = 255;

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 2;

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;

            switch (dtp) {
                case Types.NUMERIC:
                    if ((pat <= 4) && (sca == 0)) {
                        dtp = Types.SMALLINT;
                        pat = 5;
                        len = 2;
                    } else {
                        if ((pat <= 9) && (sca == 0)) {
                            dtp = Types.INTEGER;
                            pat = 10;
                            len = 4;
                        } else {
                            dtp = Types.DOUBLE;
                            pat = 15;
                            len = 8;
                        }
                    }
                    break;
                case Types.INTEGER:
                    pat = 10;
                    len = 4;
                    sca = 0;
                    break;
                case Types.SMALLINT:
                    pat = 5;
                    len = 2;
                    sca = 0;
                    break;
                case Types.DOUBLE:
                    pat = 15;
                    len = 8;
                    sca = 0;
                    break;
                case Types.TIMESTAMP:
                    pat = 26;
                    len = 16;
                    sca = -1;
                    rad = -1;
                    break;
                case Types.TIME:
                    pat = 8;
                    len = 6;
                    sca = -1;
                    rad = -1;
                    break;
                case Types.DATE:
                    pat = 10;
                    len = 6;
                    sca = -1;
                    rad = -1;
                    break;
                default:
                    break;
            }

            // inserting all the missing numbers ...
            int pos = OldDTPos;
            NeededRow[pos++] = 0;
            NeededRow[pos++] = 0;
            NeededRow[pos++] = 0;
            NeededRow[pos++] = 4;

            NeededRow[pos++] = 0;
            NeededRow[pos++] = 1;

            NeededRow[pos++] = (char) ((dtp & 0x0000FF00) >> 8);
            NeededRow[pos++] = (char) (dtp & 0x000000FF);

            NeededRow[OldLenPos + 0] = (char) ((pat & 0xFF000000) >> 24);
            NeededRow[OldLenPos + 1] = (char) ((pat & 0x00FF0000) >> 16);
            NeededRow[OldLenPos + 2] = (char) ((pat & 0x0000FF00) >> 8);
            NeededRow[OldLenPos + 3] = (char) (pat & 0x000000FF);

            NeededRow[OldBufLenPos + 0] = (char) ((len & 0xFF000000) >> 24);
            NeededRow[OldBufLenPos + 1] = (char) ((len & 0x00FF0000) >> 16);
            NeededRow[OldBufLenPos + 2] = (char) ((len & 0x0000FF00) >> 8);
            NeededRow[OldBufLenPos + 3] = (char) (len & 0x000000FF);

            if (sca != -1) {
                NeededRow[OldScaPos + 0] = (char) ((sca & 0xFF000000) >> 24);
                NeededRow[OldScaPos + 1] = (char) ((sca & 0x00FF0000) >> 16);
                NeededRow[OldScaPos + 2] = (char) ((sca & 0x0000FF00) >> 8);
                NeededRow[OldScaPos + 3] = (char) (sca & 0x000000FF);
            } else {
                NeededRow[OldScaPos + 0] = 255;
                NeededRow[OldScaPos + 1] = 255;
                NeededRow[OldScaPos + 2] = 255;
            }

            // num_prec_radix
            if (sca != -1) {
                NeededRow[OldRadixPos + 0] = (char) ((rad & 0xFF000000) >> 24);
                NeededRow[OldRadixPos + 1] = (char) ((rad & 0x00FF0000) >> 16);
                NeededRow[OldRadixPos + 2] = (char) ((rad & 0x0000FF00) >> 8);
                NeededRow[OldRadixPos + 3] = (char) (rad & 0x000000FF);
            } else {
                NeededRow[OldRadixPos + 0] = 255;
                NeededRow[OldRadixPos + 1] = 255;
                NeededRow[OldRadixPos + 2] = 255;
            }

            ColNr++;

            ResultSet.m_Rows.removeElementAt(NewRowNr);
            ResultSet.m_Rows.insertElementAt(NeededRow, NewRowNr);
        }
        ResultSet.m_Fields = Fields;
        ResultSet.m_ThisRow = new char[Fields.length][];
        ResultSet.m_Stmt.stm_ncols = 22;
        ResultSet.m_Stmt.stm_ntcols = 22;
        ResultSet.m_Stmt.stm_fields = Fields;
        return ResultSet;
    }
}
