package SymeVio;

import java.awt.Frame;
import java.net.URL;

/**
 * Holds the user interface strings for eight languages, keyed by the int constants below, and
 * shows message boxes whose title and text come from those strings. String lookup is static and
 * shared by the whole program. The message box answer and quiet flag belong to each instance.
 */
public class Lng
{
    /**
     * Language ids as stored by Init and switched on in LoadString. They must stay distinct
     * because both methods use them as case labels. Only LANG_GERMAN also serves as the fallback
     * for any other value.
     */
    static final int LANG_GERMAN     = 1,
                     LANG_ENGLISH    = 2,
                     LANG_FRENCH     = 3,
                     LANG_ITALIAN    = 4,
                     LANG_AMERICAN   = 5,
                     LANG_PORTUGUESE = 6,
                     LANG_ESPANIOL   = 7,
                     LANG_DUTCH      = 8;

    /**
     * Static, so all Lng instances share one language, and each constructor call overwrites it for
     * everyone. It reads 0 until the first Init runs, and LoadString treats 0 as German.
     */
    static int       m_LanguageId;

    /**
     * Starts as null. Each MessageBox overload builds its own local dialog and never stores it in
     * this field, so the field does not point at the dialog on screen, and reading it tells
     * nothing about the last box shown.
     */
    MessageBox       m_MessageBox;
    /**
     * Starts as null and is package-private. All texts come from the switch tables below, so
     * LoadString and the dialog overloads give the same results whatever this field holds.
     */
    URL              m_UrlFromApplet;
    /**
     * This is the value every MessageBox overload returns. The two waiting loops treat -1 as "no
     * answer yet" and spin until it changes. Each MessageBox is constructed with this instance as
     * its first argument. The field is per instance, so one Lng used by two threads shares a
     * single answer slot.
     */
    int              m_nMessageBoxReturn;
    /**
     * When true, every MessageBox overload returns m_nMessageBoxReturn at once, without building
     * or showing a dialog. The caller gets whatever answer was stored last, which is 0 for an int
     * that was never assigned. GetMessageBoxReturn ignores this flag.
     */
    boolean          m_bQuiet  = false;

    /**
     * String ids. Each id is a case label in every LoadString table, so ids must be unique
     * compile-time constants. A second constant with the same value compiles here but is rejected
     * as a duplicate case label in the tables. The ids need not be contiguous or declared in
     * numeric order. 23, 36..49, 801, 902 and 916..918 are unused, and ADMIN_CONFIG_JDBC (770) is
     * declared after the 1800 block.
     */
    public static final int STR_FILE                     =  1;
    public static final int STR_OPEN                     =  2;
    /**
     * STR_END and STR_EXIT both read "Sortie" in the French table, and in the Italian table
     * STR_END reads "Chiudi", the same text as STR_CLOSE. Code that looks up an id by comparing
     * displayed text can therefore match more than one id in those languages, so compare ids, not
     * texts.
     */
    public static final int STR_END                      =  3;
    /**
     * Reads "OK" in all five full tables, and STR_INFO likewise reads "Info" in each of them.
     * Under the Portuguese, Spanish and Dutch ids both come out as "Default", like every id there
     * except STR_FILE.
     */
    public static final int STR_OK                       =  4;
    /**
     * In the Italian table STR_CANCEL and STR_MSG_ABORT both return "Annulla", while German,
     * English and French give the two ids different words, so a dialog showing both would repeat
     * the word only in Italian.
     */
    public static final int STR_CANCEL                   =  5;
    public static final int STR_VIEW                     =  6;
    public static final int STR_SEARCH                   =  7;
    public static final int STR_SELECT                   =  8;
    public static final int STR_COPY                     =  9;
    public static final int STR_PRINT                    = 10;
    public static final int STR_BACK                     = 11;
    public static final int STR_EXIT                     = 12;
    public static final int STR_CLOSE                    = 13;
    public static final int STR_CREATE                   = 14;
    public static final int STR_DELETE                   = 15;
    public static final int STR_GOTO                     = 16;
    /**
     * The English and American tables return "Alter" here, German "Ändern", French "Modifier" and
     * Italian "Modifica". In the Italian table "Modifica" is also the text of LISTEN_EDIT,
     * ADMIN_LISTEN_CHANGE and ADMIN_SEQUENCE_EDIT, so several ids share one word there.
     */
    public static final int STR_UPDATE                   = 17;
    public static final int STR_YES                      = 18;
    public static final int STR_NO                       = 19;
    public static final int STR_QUESTION                 = 20;
    /**
     * Each of the five full tables wraps this text in parentheses, for example "(read only)" in
     * English and "(sola lettura)" in Italian, so the brackets come from the table and a caller
     * placing it after a title adds none of its own.
     */
    public static final int STR_READ_ONLY                = 21;
    public static final int STR_BACKESC                  = 22;
    public static final int STR_CONTENT                  = 24;
    /**
     * German, English, French and American return "Index", Italian "Indice". The text carries no
     * placeholder, so BBUReplace returns it exactly as the table gives it.
     */
    public static final int STR_INDEX                    = 25;
    /**
     * The text is the bare placeholder in all five full tables, so this id yields the same string
     * whatever the language. Only a change to the replacement text inside BBUReplace changes what
     * it shows; editing a table entry would make one language differ from the rest.
     */
    public static final int STR_TcACCESS                 = 26;
    public static final int STR_TcACCESS_JDBC            = 27;
    public static final int STR_NEW                      = 28;
    public static final int STR_ADD                      = 29;
    /**
     * French returns "Aide" and Italian keeps "Help". The same words come back for STR_MENU_ABOUT
     * and TN3270_MENU_ABOUT in those two tables, so in French and Italian the help and about
     * entries share one label, while German and English keep them apart.
     */
    public static final int STR_HELP                     = 30;
    public static final int STR_LOAD                     = 31;
    /**
     * STR_SAVE_AS ends in " ..." in all five full tables, for example "Save as ..." and "Speichern
     * unter ...", while STR_SAVE and STR_LOAD carry no dots. The space before the dots is part of
     * each literal.
     */
    public static final int STR_SAVE                     = 32;
    public static final int STR_SAVE_AS                  = 33;
    public static final int STR_INFO                     = 34;
    public static final int STR_CAUTION                  = 35;

    /**
     * 50 and 51 are labels for the two bars, listed in every table after the STR_ block.
     */
    public static final int STR_TOOLBAR                  = 50;
    public static final int STR_STATUSBAR                = 51;

    /**
     * 100..102 are short words used as titles or headings.
     */
    public static final int STR_MSG_ERROR                = 100;
    /**
     * Reads "Information" in the German, English, French and American tables and "Informazione" in
     * Italian. STR_INFO is the shorter "Info" in all five, so the two ids give different lengths
     * of the same word.
     */
    public static final int STR_MSG_INFO                 = 101;
    /**
     * French returns "Finir" and Italian "Annulla" here, while German uses "Abbruch" and English
     * "Abort". In Italian this equals STR_CANCEL, as noted there.
     */
    public static final int STR_MSG_ABORT                = 102;

    /**
     * 110..113 are status words. In German and Italian, CANCELLED and ABORTED have the same text,
     * while English and French keep them apart.
     */
    public static final int STR_STAT_READY               = 110;
    public static final int STR_STAT_CANCELLED           = 111;
    public static final int STR_STAT_ABORTED             = 112;
    /**
     * Every full table names the host in this text: "Host SQL-Abfrage", "Host SQL query", "Requête
     * hôte SQL" and "Query SQL Host". None holds a placeholder.
     */
    public static final int STR_STAT_SQL_QUERY           = 113;

    /**
     * 250..252. TERMINATE_ANYWAY1 and TERMINATE_ANYWAY2 are the first and second line of one
     * confirmation. The first line ends in "..." and the second holds the question.
     */
    public static final int COMMHD_TITLE                 = 250;
    public static final int COMMHD_TERMINATE_ANYWAY1     = 251;
    public static final int COMMHD_TERMINATE_ANYWAY2     = 252;

    /**
     * STR_MENU_ACTION and TN3270_MENU_ACTION share the German "Aktion" and the English "Action",
     * but the Italian table gives "Azione" to this id and "Action" to the terminal menu id, so the
     * two ids are not interchangeable.
     */
    public static final int STR_MENU_ACTION              = 300;
    /**
     * The French table returns English text for STR_MENU_FULL_LOG, STR_MENU_FONT and
     * STR_MENU_UNCOND_TERM ("Full Log", "Font", "Unconditional Termination"). The Italian table
     * returns the English text for STR_MENU_UNCOND_TERM and "Font" for STR_MENU_FONT.
     */
    public static final int STR_MENU_FULL_LOG            = 301;
    public static final int STR_MENU_FONT                = 302;
    public static final int STR_MENU_UNCOND_TERM         = 303;
    public static final int STR_MENU_ABOUT               = 304;

    /**
     * ABOUT_ABOUT_TcACCESS puts the placeholder after a leading word in every full table ("About
     * %mainname", "Au sujet de %mainname", "Informazioni su %mainname"), so after BBUReplace the
     * product text ends the title.
     */
    public static final int ABOUT_ABOUT_TcACCESS         = 400;
    public static final int ABOUT_ABOUT_TcACCESS_TEXT    = 401;

    /**
     * 500..519 are logon labels and progress texts. In every full table, LOGON_SEND3270 and
     * LOGON_TRANSMIT3270LOGONSEQUENCE carry the same text.
     */
    public static final int LOGON_START_SESSION          = 500;
    /**
     * LOGON_USERNAME has no trailing colon in any full table, while ADMIN_COMMON_USER_NAME ends in
     * one in all five. In German both are otherwise the same word, "Benutzerkennung", so the colon
     * alone tells the two texts apart.
     */
    public static final int LOGON_USERNAME               = 501;
    /**
     * LOGON_PASSWORD and ADMIN_LOGON_PASSWORD return the same text in each full table: "Paßwort",
     * "Password", "Mot de passe" and "Password". Changing one without the other makes the user and
     * administrator logon dialogs disagree.
     */
    public static final int LOGON_PASSWORD               = 502;
    /**
     * LOGON_START holds no placeholder in any table, unlike LOGON_CREATESESSION, so BBUReplace
     * returns it unchanged. The German text writes "Starte PC Communication Handler" and keeps the
     * last two words in English.
     */
    public static final int LOGON_START                  = 510;
    public static final int LOGON_SEND3270               = 511;
    public static final int LOGON_CREATESESSION          = 512;
    public static final int LOGON_USERAUTHEN             = 513;
    public static final int LOGON_SUCCESS                = 514;
    public static final int LOGON_USER_LOGON             = 515;
    /**
     * LOGON_USER_CHANGE_PASSWORD and ADMIN_LOGON_CHANGE_PASSWORD return identical text in every
     * full table, for example "Paßwort ändern" in German and "Changer le mot de passe" in French.
     */
    public static final int LOGON_USER_CHANGE_PASSWORD   = 516;
    /**
     * LOGON_CREATESESSION1 and LOGON_CREATESESSION2 split the sentence of LOGON_CREATESESSION into
     * two lines. Read together they give the same words as the one-line id.
     */
    public static final int LOGON_CREATESESSION1         = 517;
    public static final int LOGON_CREATESESSION2         = 518;
    public static final int LOGON_TRANSMIT3270LOGONSEQUENCE = 519;

    /**
     * 600..607. ERROR_CODE holds %08X and expects an int. ERROR_DETECTED_BY and ERROR_MESSAGE hold
     * %s and expect a string. LoadString fills in neither.
     */
    public static final int ERROR_HELP_FILE_NOT_FOUND    = 600;
    /**
     * ERROR_APPL_ERROR and ERROR_COMM_ERROR carry no format markers in any full table, unlike
     * ERROR_CODE, ERROR_DETECTED_BY and ERROR_MESSAGE after them, so they can be shown without
     * formatting.
     */
    public static final int ERROR_APPL_ERROR             = 601;
    public static final int ERROR_COMM_ERROR             = 602;
    public static final int ERROR_ERR_FILE_CORRUPTED     = 603;
    /**
     * ERROR_TOKENLIST ends in a colon in all five full tables, for example "Error token list:" and
     * "Lista Errori:", so the list that follows needs no separator of its own.
     */
    public static final int ERROR_TOKENLIST              = 604;
    public static final int ERROR_CODE                   = 605;
    /**
     * The Italian error labels are not padded to one column: the colons of "Codice Errore : ",
     * "Rilevato da: " and "Messaggio di Errore: " fall at index 14, 11 and 19. German and English
     * line them up at index 11.
     */
    public static final int ERROR_DETECTED_BY            = 606;
    public static final int ERROR_MESSAGE                = 607;

    /**
     * 700..707. ADMIN_FILE_READ_ERROR and ADMIN_FILE_WRITE_ERROR hold '%s' for a file name. The
     * write error adds a second line through $+LF+$.
     */
    public static final int ADMIN_LOGON                  = 700;
    public static final int ADMIN_LOGON_PASSWORD         = 701;
    public static final int ADMIN_LOGON_CHANGE_PASSWORD  = 702;
    public static final int ADMIN_LOGON_NEW_PASSWORD     = 703;
    public static final int ADMIN_LOGON_VERIFY_NEW_PASSWORD = 704;
    public static final int ADMIN_LOGON_ADMIN_LOGON_NEEDED = 705;
    /**
     * The read error is one line in every full table, with '%s' inside single quotes. The quotes
     * are part of the literal, so they appear around whatever string later fills %s.
     */
    public static final int ADMIN_FILE_READ_ERROR        = 706;
    public static final int ADMIN_FILE_WRITE_ERROR       = 707;

    /**
     * 710..754 are labels of the configuration pages. The block holds 710..754 without a gap.
     */
    public static final int ADMIN_CONFIG                 = 710; 
    /**
     * ADMIN_CONFIG, ADMIN_CONFIG_ADMIN and ADMIN_CONFIG_NOT_ADMIN all begin "JAVA %mainname" in
     * every full table. BBUReplace finds the token at index 5, after "JAVA ". Example: "JAVA
     * %mainname configuration" keeps "JAVA ", inserts the replacement, and resumes at 5 + 9 = 14,
     * so " configuration" follows it.
     */
    public static final int ADMIN_CONFIG_ADMIN           = 711;
    public static final int ADMIN_CONFIG_NOT_ADMIN       = 712;
    public static final int ADMIN_CONFIG_CONNECTION_TYPE = 713;
    public static final int ADMIN_CONFIG_TYPE            = 714;
    /**
     * ADMIN_CONFIG_HOST_ADR and ADMIN_CONFIG_HOST_PORT carry no colon in any full table, while the
     * listener labels LISTEN_COMMON_PORT and LISTEN_COMMON_ADDRESS end in one in all five, so the
     * two dialogs differ in punctuation for similar fields.
     */
    public static final int ADMIN_CONFIG_HOST_ADR        = 715;
    public static final int ADMIN_CONFIG_HOST_PORT       = 716;
    public static final int ADMIN_CONFIG_START_TRANS     = 717;
    public static final int ADMIN_CONFIG_LU_NAME         = 718;
    public static final int ADMIN_CONFIG_PAKET_SIZES     = 719;
    /**
     * ADMIN_CONFIG_INBOUND and ADMIN_CONFIG_OUTBOUND read "Inbound" and "Outbound" in all five
     * full tables, the same words as the constant names.
     */
    public static final int ADMIN_CONFIG_INBOUND         = 720;
    public static final int ADMIN_CONFIG_OUTBOUND        = 721;
    public static final int ADMIN_CONFIG_BYTES           = 722;
    /**
     * ADMIN_CONFIG_SEQUENCE is a leading fragment with no trailing space: "Sequenz für", "Sequence
     * for", "Séquence de", "Sequenza". The French table writes ADMIN_CONFIG_LOGOFF and
     * ADMIN_CONFIG_LOGON in lower case ("déconnexion", "connexion"), unlike
     * ADMIN_CONFIG_LOGON_PAGE, which reads "Connexion".
     */
    public static final int ADMIN_CONFIG_SEQUENCE        = 723;
    public static final int ADMIN_CONFIG_LOGOFF          = 724;
    public static final int ADMIN_CONFIG_LOGON           = 725;
    public static final int ADMIN_CONFIG_SSL             = 726;
    /**
     * In the German, English, Italian and American tables ADMIN_CONFIG_LOGON_PAGE and
     * ADMIN_CONFIG_LOGON return the same word; only the French table differs, by the capital
     * letter of "Connexion".
     */
    public static final int ADMIN_CONFIG_LOGON_PAGE      = 727;
    public static final int ADMIN_CONFIG_GLOBAL          = 728;
    public static final int ADMIN_CONFIG_TRACE_DIR       = 729;
    public static final int ADMIN_CONFIG_COMMON          = 730;
    /**
     * Reads "Timeout" in German, English, Italian and American, and "Hors délai" in French.
     */
    public static final int ADMIN_COMMON_TIMEOUT         = 731;
    /**
     * ADMIN_COMMON_SECONDS has no leading space and matches LISTEN_SECONDS in all five full
     * tables. ADMIN_SEQUENCE_SECONDS is the one with the leading space. Example: German gives
     * "Sekunden" here and " Sekunden" for the sequence id.
     */
    public static final int ADMIN_COMMON_SECONDS         = 732;
    public static final int ADMIN_COMMON_BUFFER_SIZE     = 733;
    public static final int ADMIN_COMMON_MAX_IO          = 734;
    public static final int ADMIN_COMMON_LOGON_DEFAULT   = 735;
    public static final int ADMIN_COMMON_SHOW_LOGON      = 736;
    public static final int ADMIN_COMMON_BIG_CHAR        = 737;
    public static final int ADMIN_COMMON_USER_NAME       = 738;
    public static final int ADMIN_COMMON_TRACE           = 739;
    public static final int ADMIN_COMMON_WRITE_TRACE     = 740;
    public static final int ADMIN_COMMON_TRANSMISSION    = 741;
    public static final int ADMIN_COMMON_CRC             = 742;
    public static final int ADMIN_COMMON_COMP_DATA       = 743;
    /**
     * ADMIN_COMMON_EBSDICASCII and ADMIN_COMMON_ASCIIEBSDIC differ only in the direction named in
     * their text, for example "Code page EBCDIC to ASCII" against "Code page ASCII to EBCDIC" in
     * English. Swapping the ids swaps the labels.
     */
    public static final int ADMIN_COMMON_EBSDICASCII     = 744;
    public static final int ADMIN_COMMON_ASCIIEBSDIC     = 745;
    public static final int ADMIN_COMMON_SHOW_CHANGE_PWD = 746;
    public static final int ADMIN_COMMON_HOST_STATISTIC  = 747;
    public static final int ADMIN_COMMON_WRITE_HOST_STATISTIC = 748;
    public static final int ADMIN_COMMON_USE_WINDOWS_USER = 749;
    public static final int ADMIN_COMMON_USERID_AS_SQLID = 750;
    public static final int ADMIN_COMMON_TRACE_DRIVER    = 751;
    public static final int ADMIN_COMMON_TRACE_CONNECTION = 752;
    /**
     * ADMIN_COMMON_MBCS reads "Multi Byte Character Set" in all five full tables, while
     * ADMIN_COMMON_USE_MBCS is translated, for example "MBCS Feature nutzen" in German and
     * "Utiliser MBCS" in French.
     */
    public static final int ADMIN_COMMON_MBCS             = 753;
    public static final int ADMIN_COMMON_USE_MBCS         = 754;

    /**
     * Code page labels. Each of the first ten has a euro twin exactly 1000 lower in the block
     * below. For example, ADMIN_COMMON_GERMANY_AUSTRIA is 2752 and
     * ADMIN_COMMON_EURO_GERMANY_AUSTRIA is 1752. 2760..2769 have no twin.
     */
    public static final int ADMIN_COMMON_INTERNATIONAL       = 2750;
    public static final int ADMIN_COMMON_USA                 = 2751;
    public static final int ADMIN_COMMON_GERMANY_AUSTRIA     = 2752;
    public static final int ADMIN_COMMON_DANMARK_NORWAY      = 2753;
    public static final int ADMIN_COMMON_SWEDEN_FINLAND      = 2754;
    public static final int ADMIN_COMMON_ITALY               = 2755;
    public static final int ADMIN_COMMON_SPAIN               = 2756;
    public static final int ADMIN_COMMON_UK                  = 2757;
    public static final int ADMIN_COMMON_FRANCE              = 2758;
    /**
     * The numbers before " - " are the same in all five full tables; only the words after them are
     * translated. ADMIN_COMMON_INTERNATIONAL and ADMIN_COMMON_SWITZERLAND both begin with "500",
     * so their words, not their numbers, tell the two entries apart.
     */
    public static final int ADMIN_COMMON_SWITZERLAND         = 2759;
    /**
     * ADMIN_COMMON_USER_DEFINED is the only code page label with no leading number, in every full
     * table: "Benutzerdefinierte Tabelle" in German, "User modified code page" in English.
     */
    public static final int ADMIN_COMMON_USER_DEFINED        = 2760;
    public static final int ADMIN_COMMON_LATIN1              = 2761;
    public static final int ADMIN_COMMON_ARABIC              = 2762;
    public static final int ADMIN_COMMON_TURKEY              = 2763;
    public static final int ADMIN_COMMON_EASTEUROPE          = 2764;
    public static final int ADMIN_COMMON_GREEK               = 2765;
    public static final int ADMIN_COMMON_WINDOWS             = 2766;
    public static final int ADMIN_COMMON_HEBREW              = 2767;
    public static final int ADMIN_COMMON_THAI                = 2768;
    public static final int ADMIN_COMMON_AGPM                = 2769;

    /**
     * The euro variants occupy only 1750..1759, matching 2750..2759 one to one.
     */
    public static final int ADMIN_COMMON_EURO_INTERNATIONAL    = 1750;
    /**
     * Each euro label ends in " (Euro)" in all five full tables and starts with a four-digit
     * number, followed by wording close to its twin in the 2750 block.
     */
    public static final int ADMIN_COMMON_EURO_USA              = 1751;
    public static final int ADMIN_COMMON_EURO_GERMANY_AUSTRIA  = 1752;
    public static final int ADMIN_COMMON_EURO_DANMARK_NORWAY   = 1753;
    public static final int ADMIN_COMMON_EURO_SWEDEN_FINLAND   = 1754;
    public static final int ADMIN_COMMON_EURO_ITALY            = 1755;
    public static final int ADMIN_COMMON_EURO_SPAIN            = 1756;
    public static final int ADMIN_COMMON_EURO_UK               = 1757;
    public static final int ADMIN_COMMON_EURO_FRANCE           = 1758;
    public static final int ADMIN_COMMON_EURO_SWITZERLAND      = 1759;

    /**
     * 1800..1809 are SQL catalog settings. The table name texts (1802..1805, 1807..1809) are the
     * same quoted identifiers in every language.
     */
    public static final int ADMIN_CONFIG_SQL                  = 1800;
    /**
     * ADMIN_SQL_DB2 and ADMIN_SQL_SQLDS are headings that every full table translates, while the
     * catalog names under them stay as written. The German, English and American headings end in a
     * views note, "(-Views)" or "(views)"; the French and Italian ones do not.
     */
    public static final int ADMIN_SQL_DB2                     = 1801;
    public static final int ADMIN_SQL_DB2_TABLES              = 1802;
    public static final int ADMIN_SQL_DB2_COLUMNS             = 1803;
    public static final int ADMIN_SQL_DB2_INDICES             = 1804;
    public static final int ADMIN_SQL_DB2_KEYS                = 1805;
    public static final int ADMIN_SQL_SQLDS                   = 1806;
    public static final int ADMIN_SQL_SQLDS_CATALOG           = 1807;
    /**
     * ADMIN_SQL_SQLDS_COLUMNS and ADMIN_SQL_SQLDS_INDICES return the same texts as
     * ADMIN_SQL_DB2_COLUMNS and ADMIN_SQL_DB2_INDICES, "'SYSCOLUMNS'" and "'SYSINDEXES'", so those
     * pairs differ only by id.
     */
    public static final int ADMIN_SQL_SQLDS_COLUMNS           = 1808;
    public static final int ADMIN_SQL_SQLDS_INDICES           = 1809;

    /**
     * 770..789 label the JDBC page.
     */
    public static final int ADMIN_CONFIG_JDBC             = 770;
    /**
     * ADMIN_JDBC_HOSTTYPE and ADMIN_JDBC_FOR_DB2_AND_SQLDS both name the host database. In English
     * the first is "Host data base" and the second "Host data base settings", so the second reads
     * as the first with a suffix.
     */
    public static final int ADMIN_JDBC_HOSTTYPE           = 771; 
    /**
     * German, English, French and American write the placeholder first ("%mainname SQL-Engine"),
     * while Italian writes it last. BBUReplace searches the whole string with indexOf, so either
     * position expands the same way.
     */
    public static final int ADMIN_JDBC_ENGINE             = 772;
    public static final int ADMIN_JDBC_DB2                = 773;
    public static final int ADMIN_JDBC_SQLDS              = 774;
    public static final int ADMIN_JDBC_COMMON_SETTINGS    = 775;
    public static final int ADMIN_JDBC_SHOW_STATUS        = 776;
    public static final int ADMIN_JDBC_OWNER_AS_PREFIX    = 777;
    public static final int ADMIN_JDBC_FOR_DB2_AND_SQLDS  = 778;
    public static final int ADMIN_JDBC_SUPPORT_TRANSACTION= 779;
    public static final int ADMIN_JDBC_LANGUAGE           = 780;
    public static final int ADMIN_JDBC_ERRORDIR           = 781;
    /**
     * 782..786 name the languages that can be chosen. Every full table spells them the same, each
     * in its own language, so the choice reads the same whatever the current user interface
     * language is.
     */
    public static final int ADMIN_JDBC_GERMAN             = 782;
    public static final int ADMIN_JDBC_ENGLISH            = 783;
    public static final int ADMIN_JDBC_ITALIANO           = 784;
    public static final int ADMIN_JDBC_FRANCAIS           = 785;
    public static final int ADMIN_JDBC_AMERICAN           = 786;
    public static final int ADMIN_JDBC_BACKGROUND_COMMUNICATION = 787;
    public static final int ADMIN_JDBC_FIXED_FIELD_SIZE         = 788;
    public static final int ADMIN_JDBC_USE_INDEX_INFORMATION    = 789;

    /**
     * 790..795 label the licence page. The American table writes "License" where the English table
     * writes "Licence".
     */
    public static final int ADMIN_CONFIG_LICENCE          = 790;
    /**
     * ADMIN_LICENCE puts the placeholder before "PC" in the German, English and American tables,
     * and after "Licence" or "Licenza" in French and Italian. BBUReplace puts the product text
     * wherever the token sits.
     */
    public static final int ADMIN_LICENCE                 = 791;
    /**
     * The German table keeps ADMIN_LICENCE_ACTIVATION_KEY, ADMIN_LICENCE_FEATURE_CODE and
     * ADMIN_LICENCE_CUSTOMER in English ("Activation Key", "Feature Code", "Customer"), while
     * French and Italian translate all three.
     */
    public static final int ADMIN_LICENCE_ACTIVATION_KEY  = 792;
    public static final int ADMIN_LICENCE_FEATURE_CODE    = 793;
    public static final int ADMIN_LICENCE_CUSTOMER        = 794;
    public static final int ADMIN_LICENCE_EXPIRATION_DATE = 795;

    /**
     * 800..807 label the listener configuration. 801 has no constant.
     */
    public static final int ADMIN_CONFIG_LISTEN           = 800;
    public static final int ADMIN_LISTEN_HOST_CMD         = 802;
    /**
     * ADMIN_LISTEN_SQL_STMT and ADMIN_LISTEN_CALL_CLASS return the same texts as LISTEN_SQL_STMT
     * and LISTEN_CALL_CLASS in every full table, for example "SQL statement" and "Class to be
     * called" in English, so changing one pair's wording usually means changing the other.
     */
    public static final int ADMIN_LISTEN_SQL_STMT         = 803;
    public static final int ADMIN_LISTEN_CALL_CLASS       = 804;
    /**
     * In the French table ADMIN_LISTEN_NEW and LISTEN_NEW read "Ajouter", the same as STR_ADD, and
     * not "Nouveau" as STR_NEW does. In German, English and Italian both new ids give the STR_NEW
     * word.
     */
    public static final int ADMIN_LISTEN_NEW              = 805;
    public static final int ADMIN_LISTEN_DELETE           = 806;
    public static final int ADMIN_LISTEN_CHANGE           = 807;

    /**
     * 900..994 are listener window labels and log texts. Some of them are fragments rather than
     * sentences: they begin or end with a quote, a space or a colon, so the text placed next to
     * them decides the final wording.
     */
    public static final int LISTEN_TcALISTEN                  = 900;
    /**
     * LISTEN_COMMON and LISTEN_COMMON_SETTINGS return the same text in every full table:
     * "Allgemein", "Common", "Général", "Generale" and "Common".
     */
    public static final int LISTEN_COMMON                     = 901;
    public static final int LISTEN_PCNAME_SET                 = 903;
    public static final int LISTEN_PORT_SET                   = 904;
    public static final int LISTEN_NO_REQUEST_REGISTERED      = 905;
    /**
     * LISTEN_ABOUT_TcACCESS has the same five-line layout as ABOUT_ABOUT_TcACCESS_TEXT with a
     * different second line. In German and English the fourth line keeps a trailing space ("der ",
     * "by ") because a space comes before the marker; French, Italian and American have none.
     */
    public static final int LISTEN_ABOUT_TcACCESS             = 906;
    public static final int LISTEN_SETTINGS                   = 910;
    public static final int LISTEN_COMMON_SETTINGS            = 911;
    public static final int LISTEN_COMMON_PCNAME              = 912;
    public static final int LISTEN_COMMON_PORT                = 913;
    public static final int LISTEN_COMMON_REGISTER_INTERVAL   = 914;
    public static final int LISTEN_COMMON_SESSION_INTERVAL    = 915;
    public static final int LISTEN_COMMON_ADDRESS             = 919;
    public static final int LISTEN_REQUEST_NAME               = 920;
    public static final int LISTEN_NEW                        = 921;
    public static final int LISTEN_EDIT                       = 922;
    public static final int LISTEN_DELETE                     = 923;
    public static final int LISTEN_EDIT_SINGLE_REQUEST        = 924;
    public static final int LISTEN_ADD_SINGLE_REQUEST         = 925;
    public static final int LISTEN_REQUEST                    = 926;
    public static final int LISTEN_ACTIVATED                  = 927;
    public static final int LISTEN_SQL_STMT                   = 928;
    public static final int LISTEN_CALL_CLASS                 = 929;
    /**
     * LISTEN_WANT_DELETE carries '%s' in all five full tables as a question about the named task.
     * The question mark follows a space in English, American and French (" ?"), directly follows
     * the quote in Italian, and ends a full sentence in German.
     */
    public static final int LISTEN_WANT_DELETE                = 930;
    public static final int LISTEN_EXTENDED                   = 931;
    public static final int LISTEN_EXTENDED_CONFIG            = 932;
    public static final int LISTEN_EXTENDED_TASK              = 933;
    public static final int LISTEN_EXTENDED_LOGFILE           = 934;
    public static final int LISTEN_EXTENDED_LOG               = 935;

    /**
     * 940 and 941 are two halves around a task name. 940 ends with an opening quote. 941 starts
     * with the closing quote and ends with another opening quote, for the class name.
     */
    public static final int LISTEN_REQUEST_EXECUTED           = 940;
    public static final int LISTEN_RESULT_TO_CLASS            = 941;

    public static final int LISTEN_LISTENING_CANCELED         = 942;
    public static final int LISTEN_REGISTER_SUCCESSFULL       = 943;
    public static final int LISTEN_REGISTER_FAILED            = 944;
    public static final int LISTEN_DEREGISTER_SUCCESSFULL     = 945;
    public static final int LISTEN_DEREGISTER_FAILED          = 946;
    /**
     * LISTEN_PARAMETER ends in ": " in every full table, so a value appended directly reads, for
     * example, "Parameters: /sp" in English without extra spacing.
     */
    public static final int LISTEN_PARAMETER                  = 947;
    public static final int LISTEN_PREPARE_DATA_FAILED        = 948;
    public static final int LISTEN_BEGINNING_REQUEST          = 949;
    public static final int LISTEN_CLEAR_REQUEST_FAILED       = 950;
    public static final int LISTEN_COMMON_CHMANAGER           = 951;
    public static final int LISTEN_NO_NEW_AS_TASK_RUNS        = 952;
    public static final int LISTEN_NO_EDIT_AS_TASK_RUNS       = 953;
    public static final int LISTEN_NO_DELETE_AS_TASK_RUNS     = 954;
    public static final int LISTEN_NO_STOP_LISTEN_AS_TASK_RUNS = 955;
    public static final int LISTEN_NO_EXIT_AS_TASK_RUNS       = 956;
    public static final int LISTEN_CALLED_METHOD              = 957;
    public static final int LISTEN_RETURNS                    = 958;

    /**
     * All five full tables end this text in "V". The French one also places the placeholder after
     * the word "Listener" rather than before it, so the product text lands in the middle of the
     * phrase.
     */
    public static final int LISTEN_LISTENER_STARTED           = 960;
    public static final int LISTEN_TASK_PROCESSING_STARTED    = 961;
    public static final int LISTEN_TASK_PROCESSING_STOPPED    = 962;
    public static final int LISTEN_TCPIP_LISTENING            = 963;
    /**
     * LISTEN_TCPIP_LISTENING_STARTED and LISTEN_TCPIP_LISTENING_STOPPED are single lower-case
     * words in every full table ("gestartet", "started", "démarré", "avviato"), unlike capitalised
     * status texts such as LISTEN_REQUEST_ENDED.
     */
    public static final int LISTEN_TCPIP_LISTENING_STARTED    = 964;
    public static final int LISTEN_TCPIP_LISTENING_STOPPED    = 965;
    public static final int LISTEN_TASKS                      = 966;
    public static final int LISTEN_START_STOP_LISTEN          = 967;
    public static final int LISTEN_TASK_LIST                  = 968;
    public static final int LISTEN_TEST_REQUEST_ERROR         = 969;
    public static final int LISTEN_REQUEST_ENDED              = 970;
    public static final int LISTEN_NO_TCPIP_IN_CONFIG         = 971;
    public static final int LISTEN_START_PARAMETER            = 972;

    public static final int LISTEN_COMMON_HOST_CONNECTION       = 980;
    /**
     * LISTEN_COMMON_POLLING holds %mainname in all five full tables, while LISTEN_POLLING holds no
     * placeholder in any, so only the first changes with the replacement text.
     */
    public static final int LISTEN_COMMON_POLLING               = 981;
    public static final int LISTEN_COMMON_TCPIP_LISTENER        = 982;
    public static final int LISTEN_POLLING                      = 983;
    public static final int LISTEN_POLLING_INTERVAL             = 984;
    public static final int LISTEN_CONTINUE                     = 985;
    public static final int LISTEN_SECONDS                      = 986;
    public static final int LISTEN_MINUTES                      = 987;
    public static final int LISTEN_HOURS                        = 988;

    public static final int LISTEN_REGISTER_CHECK             = 990;
    public static final int LISTEN_HOST_UNREACHABLE           = 991;
    public static final int LISTEN_HOST_REACHED               = 992;
    public static final int LISTEN_MISSING_HOST_REGISTRATION  = 993;
    public static final int LISTEN_TRY_TO_REACH_HOST          = 994;

    //Id's fuer Telnet
    public static final int TELNET_TITLE                      = 1000;
    /**
     * 1000 and 1001 belong to the terminal window. TELNET_ABOUT has the same five $+LF+$ separated
     * lines as the other about texts.
     */
    public static final int TELNET_ABOUT                      = 1001;

    /**
     * 1002..1018 are terminal menu labels. PA1..PA3 and the PF labels keep the key names in every
     * table.
     */
    public static final int TN3270_MENU_ACTION                = 1002;
    /**
     * The French and Italian tables return English words for TN3270_MENU_CONNECT through
     * TN3270_MENU_PFKEYS ("Connect", "PA Keys", "PF Keys"). German translates some of them, such
     * as "Verbinden", "PA Tasten" and "PF Tasten", and keeps "Enter", "Clear" and "Reset".
     */
    public static final int TN3270_MENU_CONNECT               = 1003;
    public static final int TN3270_MENU_DISCONNECT            = 1004;
    public static final int TN3270_MENU_TRACE                 = 1005;
    public static final int TN3270_MENU_COMMANDS              = 1006;
    public static final int TN3270_MENU_ENTER                 = 1007;
    public static final int TN3270_MENU_CLEAR                 = 1008;
    public static final int TN3270_MENU_RESET                 = 1009;
    public static final int TN3270_MENU_PAKEYS                = 1010;
    public static final int TN3270_MENU_PA1                   = 1011;
    public static final int TN3270_MENU_PA2                   = 1012;
    public static final int TN3270_MENU_PA3                   = 1013;
    public static final int TN3270_MENU_PFKEYS                = 1014;
    /**
     * TN3270_MENU_ABOUT matches STR_MENU_ABOUT in each full table: "Über", "About", "Aide", "Help"
     * and "About".
     */
    public static final int TN3270_MENU_ABOUT                 = 1015;
    public static final int TN3270_MENU_ABOUT_TcACCESS        = 1016;
    /**
     * TN3270_MENU_ABOUT_HELP varies most between tables: "Hilfe" or "Help" in German, English and
     * American, the bare placeholder in French, and "%mainname Telnet" in Italian, which is the
     * English text of TN3270_MENU_ABOUT_TcACCESS.
     */
    public static final int TN3270_MENU_ABOUT_HELP            = 1017;
    public static final int TN3270_MENU_ABOUT_CERTIFICATE     = 1018;

    /**
     * 1101..1138 are the logon and logoff sequence editor.
     */
    public static final int ADMIN_SEQUENCE_KEYSTROKE          = 1101;
    public static final int ADMIN_SEQUENCE_WAITSTRING         = 1102;
    public static final int ADMIN_SEQUENCE_WAITTIME           = 1103;
    public static final int ADMIN_SEQUENCE_SECONDS            = 1104;
    public static final int ADMIN_SEQUENCE_GIVENUSERNAME      = 1105; //UserName eingeben
    public static final int ADMIN_SEQUENCE_GIVENPASSWORD      = 1106;
    public static final int ADMIN_SEQUENCE_GIVENNEWPASSWORD   = 1107; 

    public static final int ADMIN_SEQUENCE_SPECIALKEY         = 1108;
    public static final int ADMIN_SEQUENCE_CURSORLEFT         = 1109;
    public static final int ADMIN_SEQUENCE_CURSORRIGHT        = 1110;
    public static final int ADMIN_SEQUENCE_CURSORUP           = 1111;
    public static final int ADMIN_SEQUENCE_CURSORDOWN         = 1112;

    public static final int ADMIN_SEQUENCE_TABFORWARD         = 1113;
    public static final int ADMIN_SEQUENCE_TABBACKWARD        = 1114;
    public static final int ADMIN_SEQUENCE_NEWLINE            = 1115;
    public static final int ADMIN_SEQUENCE_CURSORHOME         = 1116;
    /**
     * ADMIN_SEQUENCE_ENTER, ADMIN_SEQUENCE_CLEAR, ADMIN_SEQUENCE_RESET, ADMIN_SEQUENCE_PA1 and
     * ADMIN_SEQUENCE_PA2 are upper case in all five full tables. Only French translates one of
     * them, ENTER, as "ENTREE".
     */
    public static final int ADMIN_SEQUENCE_ENTER              = 1117;

    public static final int ADMIN_SEQUENCE_CLEAR              = 1118; 
    public static final int ADMIN_SEQUENCE_RESET              = 1119; 
    public static final int ADMIN_SEQUENCE_PA1                = 1120; 
    public static final int ADMIN_SEQUENCE_PA2                = 1121; 
    /**
     * ADMIN_SEQUENCE_PFNN is just "PF" in every table, with no number. ADMIN_SEQUENCE_SECONDS
     * begins with a space in every full table, so it can follow a number directly.
     */
    public static final int ADMIN_SEQUENCE_PFNN               = 1122; 

    public static final int ADMIN_SEQUENCE_WAITKBFREE         = 1123;

    /**
     * ADMIN_SEQUENCE_LOGON and ADMIN_SEQUENCE_LOGOFF are translated in every full table; French
     * adds the English word in parentheses, as in "Séquence de connexion (Logon)".
     */
    public static final int ADMIN_SEQUENCE_LOGON              = 1130;
    public static final int ADMIN_SEQUENCE_LOGOFF             = 1131; 
    public static final int ADMIN_SEQUENCE_INSERT             = 1132; 
    public static final int ADMIN_SEQUENCE_APPEND             = 1133;
    public static final int ADMIN_SEQUENCE_EDIT               = 1134;
    public static final int ADMIN_SEQUENCE_DELETE             = 1135;
    /**
     * ADMIN_SEQUENCE_EDIT3270COMMAND keeps the number 3270 in all five full tables, as does
     * ADMIN_SEQUENCE_SECONDS its leading space; both come back from BBUReplace unchanged.
     */
    public static final int ADMIN_SEQUENCE_EDIT3270COMMAND    = 1136;

    public static final int ADMIN_SEQUENCE_LOAD_SEQUENCE      = 1137;
    public static final int ADMIN_SEQUENCE_SAVE_SEQUENCE      = 1138;

    /**
     * 1501..1510 cover selecting and saving configuration files. ADMIN_INFO and ADMIN_SAVE_CHANGES
     * contain $+LF+$ line markers.
     */
    public static final int ADMIN_AVAILABLE_CNFS              = 1501;
    public static final int ADMIN_CHOOSE_CNF                  = 1502;
    /**
     * ADMIN_SLOT_NAME is worded as the name of the configuration file in every full table, for
     * example "Name of configuration file" in English.
     */
    public static final int ADMIN_SLOT_NAME                   = 1503;
    public static final int ADMIN_INFO                        = 1505;
    public static final int ADMIN_SAVE_CHANGES                = 1510;

    /**
     * Sets the shared language through Init. The instance fields keep their defaults: not quiet,
     * answer 0.
     */
    public Lng (String szLangId)
    {
        // Example: new Lng("F") followed by new Lng(null) leaves m_LanguageId at LANG_ENGLISH (2),
        // so code holding either instance now gets "File" from LoadString(STR_FILE), not
        // "Fichier".
        Init (szLangId);
    }

    /**
     * Maps szLangId to a language id by its first character only. The rest of the string is
     * ignored, and matching is case sensitive. Examples: "DE" and "D" give LANG_GERMAN (1), "A"
     * gives LANG_AMERICAN (5) and "H" gives LANG_DUTCH (8). "de", "E", "1" and "X" all fall
     * through to LANG_ENGLISH (2). The id is a letter, not a digit, even though the constants it
     * selects are numbered.
     */
    void Init (String szLangId)
    {
        // language id [1-8]. if missing, English will be assumed
        if ((szLangId == null) || (szLangId.length() == 0))
        {
            // This branch takes null and "" before charAt(0) runs. On an empty string, charAt(0)
            // would throw StringIndexOutOfBoundsException.
            m_LanguageId = LANG_ENGLISH;
        }
        else
        {
            // Two of the letters are not the English initial of their language: 'S' selects
            // LANG_ESPANIOL and 'H' selects LANG_DUTCH. 'D' selects German. A new letter must not
            // collide with one already listed, because a duplicate case label does not compile.
            switch (szLangId.charAt(0))
            {
                // 'A' stores 5, which LoadString routes to AmericanLoadString.
                case 'A':
                    m_LanguageId = LANG_AMERICAN;
                    break;
                // 'D' stores 1. LoadString would reach the German table for 0 as well, but after
                // any constructor the field holds 1..8, so German then needs this letter.
                case 'D':
                    m_LanguageId = LANG_GERMAN;
                    break;
                // 'S' stores 7. EspaniolLoadString has a case only for STR_FILE, so with this
                // letter every other id, dialog titles included, reads "Default".
                case 'S':
                    m_LanguageId = LANG_ESPANIOL;
                    break;
                // 'F' stores 3 and makes LoadString use FrenchLoadString.
                case 'F':
                    m_LanguageId = LANG_FRENCH;
                    break;
                // 'I' stores 4 and makes LoadString use ItalianLoadString.
                case 'I':
                    m_LanguageId = LANG_ITALIAN;
                    break;
                // 'P' stores 6. Like 'S' and 'H', it leads to a table that returns "Default" for
                // every id except STR_FILE.
                case 'P':
                    m_LanguageId = LANG_PORTUGUESE;
                    break;
                case 'H':
                    m_LanguageId = LANG_DUTCH;
                    break;
                // English has no letter of its own and is reached only through default. Any
                // unlisted first character, including every lower-case letter, therefore means
                // English, not the German that LoadString uses for unknown ids.
                default:
                    m_LanguageId = LANG_ENGLISH;
                    break;
            }
        }
    }

    /**
     * Title ids always go through LoadString. In this overload and the other id overloads, the
     * message is also an id and is looked up and expanded. The overloads taking szMessage pass
     * that text on without BBUReplace, so a "%mainname" in it is not expanded here. Overloads
     * without szReplaceString pass null in that position. The returned value is whatever
     * m_nMessageBoxReturn holds right after setVisible(true) returns. Only the last overload waits
     * for it to leave -1.
     */
    public int MessageBox (int nTitleId, int nMessageId, int nMessageBoxType)
    {
        // The quiet test comes before either LoadString call, so in quiet mode no lookup runs and
        // neither id is checked.
        if (m_bQuiet)
        {
            // Example: if the last dialog left 1 in m_nMessageBoxReturn and m_bQuiet is then set,
            // every later call returns 1 without showing anything, whatever ids or message type it
            // is given.
            return m_nMessageBoxReturn;
        }

        // Java evaluates constructor arguments left to right, so the title is looked up before the
        // message, and both use the language stored at this moment. The null fills the
        // replace-string slot of the five-argument constructor.
        MessageBox Messagebox = new MessageBox (this, LoadString(nTitleId), LoadString(nMessageId), null, nMessageBoxType);
        // For a modal java.awt.Dialog, setVisible(true) blocks until the dialog is hidden;
        // otherwise it returns at once, and the answer read below may still be whatever an earlier
        // call stored.
        Messagebox.setVisible(true);
        // getOwner() gives the window that owns the dialog, and dispose() releases it and, under
        // AWT rules, the windows it owns. The overloads taking a Frame leave out this step, so the
        // frame a caller passes there stays open.
        Messagebox.getOwner().dispose();
        // The field is returned as it stands. Nothing in this class sets it back to -1, so the
        // next call starts with this answer in place.
        return m_nMessageBoxReturn;
    }

    /**
     * Only the title is looked up. szMessage is used as given.
     */
    public int MessageBox (int nTitleId, String szMessage, int nMessageBoxType)
    {
        // Same quiet test as the id form; szMessage is not inspected, so even a null message
        // returns normally in quiet mode.
        if (m_bQuiet)
        {
            return m_nMessageBoxReturn;
        }

        MessageBox Messagebox = new MessageBox (this, LoadString(nTitleId), szMessage, null, nMessageBoxType);
        Messagebox.setVisible(true);
        Messagebox.getOwner().dispose();
        return m_nMessageBoxReturn;
    }

    /**
     * fModal and frame go to the seven-argument MessageBox constructor. The answer is read as soon
     * as setVisible returns, whatever fModal is.
     */
    public int MessageBox (int nTitleId, int nMessageId, int nMessageBoxType, boolean fModal, Frame frame)
    {
        // The quiet test still comes first, so in quiet mode fModal and frame are ignored along
        // with the ids.
        if (m_bQuiet)
        {
            return m_nMessageBoxReturn;
        }

        // Both ids are expanded before the dialog exists. An id with no case shows the table's
        // fallback text, such as "<<< Unknown String Id >>>" under German or English, rather than
        // failing.
        MessageBox Messagebox = new MessageBox (this, LoadString(nTitleId), LoadString(nMessageId), null, nMessageBoxType, fModal, frame);
        Messagebox.setVisible(true);
        // No getOwner().dispose() follows in this overload, so the owner of the dialog, including
        // any frame passed in, stays open after the call.
        return m_nMessageBoxReturn;
    }

    /**
     * The text form of the modal and frame overload. szMessage is neither looked up nor expanded.
     */
    public int MessageBox (int nTitleId, String szMessage, int nMessageBoxType, boolean fModal, Frame frame)
    {
        if (m_bQuiet)
        {
            return m_nMessageBoxReturn;
        }

        // Only nTitleId goes through LoadString; fModal and frame follow szMessage and the null
        // replace string into the seven-argument constructor.
        MessageBox Messagebox = new MessageBox (this, LoadString(nTitleId), szMessage, null, nMessageBoxType, fModal, frame);
        Messagebox.setVisible(true);
        return m_nMessageBoxReturn;
    }

    /**
     * szReplaceString is handed to MessageBox next to the looked-up message. LoadString itself
     * fills no %s, so any such marker in the message arrives as written.
     */
    public int MessageBox (int nTitleId, int nMessageId, String szReplaceString, int nMessageBoxType)
    {
        if (m_bQuiet)
        {
            return m_nMessageBoxReturn;
        }

        // Example: under English, LoadString(ADMIN_FILE_READ_ERROR) yields "Error reading file
        // '%s'." with %s still in it, and that text goes to the dialog together with
        // szReplaceString.
        MessageBox Messagebox = new MessageBox (this, LoadString(nTitleId), LoadString(nMessageId), szReplaceString, nMessageBoxType);
        Messagebox.setVisible(true);
        Messagebox.getOwner().dispose();
        return m_nMessageBoxReturn;
    }

    /**
     * The text form with a replace string. Both strings pass through unchanged, and only the title
     * is looked up.
     */
    public int MessageBox (int nTitleId, String szMessage, String szReplaceString, int nMessageBoxType)
    {
        if (m_bQuiet)
        {
            return m_nMessageBoxReturn;
        }

        // Neither string is looked up here, so a caller holding a table text must have run
        // LoadString on it first for its tokens to be expanded.
        MessageBox Messagebox = new MessageBox (this, LoadString(nTitleId), szMessage, szReplaceString, nMessageBoxType);
        Messagebox.setVisible(true);
        Messagebox.getOwner().dispose();
        return m_nMessageBoxReturn;
    }

    /**
     * The id form with a replace string and the modal and frame arguments. Like the other
     * non-waiting overloads, it returns without checking for -1.
     */
    public int MessageBox (int nTitleId, int nMessageId, String szReplaceString, int nMessageBoxType, boolean fModal, Frame frame)
    {
        if (m_bQuiet)
        {
            return m_nMessageBoxReturn;
        }

        // This overload looks up both ids and also passes the replace string, fModal and frame; it
        // differs from the last overload only in taking a message id instead of text.
        MessageBox Messagebox = new MessageBox (this, LoadString(nTitleId), LoadString(nMessageId), szReplaceString, nMessageBoxType, fModal, frame);
        Messagebox.setVisible(true);
        return m_nMessageBoxReturn;
    }

    /**
     * This is the only overload that waits. Once setVisible returns, it keeps polling until
     * m_nMessageBoxReturn is no longer -1. If the field already holds any other value when
     * setVisible returns, the loop is skipped and that value comes back at once. So the field has
     * to read -1 before this call for the wait to happen at all. In quiet mode the early return
     * skips both the dialog and the wait.
     */
    public int MessageBox (int nTitleId, String szMessage, String szReplaceString, int nMessageBoxType, boolean fModal, Frame frame)
    {
        // Example: with m_bQuiet true and m_nMessageBoxReturn at -1, this returns -1 at once,
        // while GetMessageBoxReturn called afterwards would loop on that same value.
        if (m_bQuiet)
        {
            return m_nMessageBoxReturn;
        }

        // The message text and replace string pass straight to the seven-argument constructor;
        // only the title goes through LoadString.
        MessageBox Messagebox = new MessageBox (this, LoadString(nTitleId), szMessage, szReplaceString, nMessageBoxType, fModal, frame);
        // The wait loop starts only after this call returns, so with a modal dialog it starts once
        // the dialog is hidden.
        Messagebox.setVisible(true);

        // wait until the dialog has set a return value
        while (m_nMessageBoxReturn == -1)
        {
            // Each pass prints one '.' to System.out, so the console gains a dot per spin for as
            // long as the wait lasts. There is no timeout and no counter. Nothing in this method
            // or its thread changes the field, so the loop ends only when another thread stores a
            // value other than -1.
            System.out.print(".");

            Thread.currentThread();
            // Thread.yield is static and only hints to the scheduler that another thread may run.
            // It does not sleep, so the next check follows straight away.
            Thread.yield();
        }
        
        // The field is read again after the loop test, so if another thread changes it between the
        // test and this read, the newer value is what comes back.
        return m_nMessageBoxReturn;
    }


    /**
     * Blocks the caller until m_nMessageBoxReturn is no longer -1, then returns it. If the field
     * already holds something else, it returns at once. Each pass prints a dot, the same as the
     * waiting MessageBox overload. Unlike every MessageBox overload, this method does not look at
     * m_bQuiet, so in quiet mode it still waits whenever the field reads -1.
     */
    public int GetMessageBoxReturn()
    {
        // Example: if m_nMessageBoxReturn holds 2, the test fails on entry and 2 is returned
        // without a single dot being printed.
        while (m_nMessageBoxReturn == -1)
        {
            // print adds no line break, so a long wait shows on the console as one growing line of
            // dots.
            System.out.print(".");

            Thread.currentThread();
            // yield() adds no delay, so this loop keeps a processor busy for as long as the field
            // reads -1.
            Thread.yield();
        }
        
        return m_nMessageBoxReturn;
    }



    /**
     * Looks up nStringId in the table of the current language and expands the BBUReplace
     * placeholders. The language comes from the static m_LanguageId, so the result depends on the
     * last Init call of any Lng instance, not on the instance the caller holds. Format markers
     * such as %s and %08X and the $+LF+$ line marker are not touched here. They reach the caller
     * exactly as written in the table.
     */
    public static String LoadString(int nStringId)
    {
        // Declared without a value. The compiler accepts the read after the switch because every
        // path, default included, assigns it before the break.
        String  szString;

        // LANG_GERMAN shares the branch with default, so any value outside 1..8 selects the German
        // table. That includes 0, which the static field holds before the first Lng is
        // constructed. Init itself only ever stores values from 1 to 8.
        switch (m_LanguageId)
        {
            case LANG_GERMAN:
            default:
                // Example: with m_LanguageId 1, LoadString(STR_YES) calls GermanLoadString(18),
                // gets "Ja", and BBUReplace returns "Ja" unchanged, since it holds no token.
                szString = GermanLoadString(nStringId);
                break;

            case LANG_ENGLISH:
                // Example: with language 2, LoadString(ABOUT_ABOUT_TcACCESS) gets "About
                // %mainname" here, and BBUReplace then swaps the token for the product text.
                szString =  EnglishLoadString(nStringId);
                break;

            case LANG_ITALIAN:
                // Language 4 reaches this branch; Init stores it for a code beginning with 'I'.
                szString =  ItalianLoadString(nStringId);
                break;

            case LANG_FRENCH:
                // Language 3 reaches this branch; Init stores it for a code beginning with 'F'.
                szString =  FrenchLoadString(nStringId);
                break;

            case LANG_AMERICAN:
                // Language 5, stored for 'A', reads the American table even though it is close to
                // the English one; the two differ in a few ids.
                szString =  AmericanLoadString(nStringId);
                break;

            case LANG_PORTUGUESE:
                // Example: with language 6, LoadString(STR_OK) returns "Default", and only
                // LoadString(STR_FILE) gives a different literal.
                szString =  PortugueseLoadString(nStringId);
                break;

            case LANG_ESPANIOL:
                szString =  EspaniolLoadString(nStringId);
                break;

            case LANG_DUTCH:
                szString =  DutchLoadString(nStringId);
                break;
        }

        // Every table returns a fallback text rather than null for an id it does not list, so
        // BBUReplace always gets a string. The German, English, French, Italian and American
        // tables fall back to "<<< Unknown String Id >>>". The Portuguese, Spanish and Dutch
        // tables fall back to "Default".
        szString = BBUReplace (szString);

        return szString;
    }

    /**
     * Expands three placeholders in szString and returns the result. Every string LoadString hands
     * out goes through here. After each replacement, each loop searches again from the start of
     * the rebuilt string, so every occurrence is replaced. A string with three "%mainname" tokens
     * takes three passes of the first loop. A loop ends only because the inserted text does not
     * contain its own placeholder; putting a placeholder inside its own replacement would make
     * that loop run forever. A null szString throws NullPointerException at the first indexOf. The
     * tables never return null, so LoadString never triggers that, but other callers of this
     * public method can.
     */
    public static String BBUReplace (String szString)
    {
        // Every "%mainname" token becomes this text, so changing it renames the product in all
        // tables at once.
        String  szReplace = "tcACCESS";
        // nIndex holds the position of the current match. When indexOf returns -1 no token is
        // left, and that ends each loop.
        int     nIndex = -1;

        // The skip length 9 is the length of "%mainname". Example: in "About %mainname" the token
        // is found at index 6. The result keeps "About ", appends szReplace, then appends the
        // original from index 6 + 9 = 15. That is the end of the string, so nothing follows. If
        // the placeholder spelling changes, this 9 must change with it, or characters are lost or
        // left behind.
        while ((nIndex = szString.indexOf("%mainname")) != -1)
        {
            szString = szString.substring(0, nIndex).concat(szReplace).concat(szString.substring(nIndex+9));
        }

        while ((nIndex = szString.indexOf("%copyrightdate")) != -1)
        {
            szString = szString.substring(0, nIndex).concat(Constants.COPYRIGHTDATE).concat(szString.substring(nIndex+14));
        }

        while ((nIndex = szString.indexOf("%copyrightname")) != -1)
        {
            // The holder text is a literal written into this call, not taken from Constants, so
            // changing it means editing this line. It contains no token, so this loop ends after
            // one pass per occurrence.
            szString = szString.substring(0, nIndex).concat("Example Vendor Corp.").concat(szString.substring(nIndex+14));
        }

        // Example: "OK" passes all three loops with indexOf returning -1 each time and comes back
        // unchanged.
        return szString;
    }

    /**
     * German table. LoadString also uses it for any language id it does not know. An id missing
     * from this switch shows the default text at the bottom, so each new constant needs a case
     * here and in the other full tables.
     */
    static String GermanLoadString(int nStringId)
    {
        // Case order does not affect the result, since each id label appears once and each case
        // returns at once. New cases can go anywhere before default.
        switch (nStringId)
        {
            case STR_FILE:                      return "Datei";
            case STR_OPEN:                      return "Öffnen";
            // STR_END and STR_EXIT share the word "Beenden" here, while English keeps them apart
            // as "End" and "Exit". Both ids must stay, because other tables differ.
            case STR_END:                       return "Beenden";
            case STR_OK:                        return "OK";
            case STR_CANCEL:                    return "Abbrechen";
            case STR_VIEW:                      return "Ansicht";
            case STR_SEARCH:                    return "Suchen";
            case STR_SELECT:                    return "Auswählen";

            case STR_COPY:                      return "Kopieren";
            case STR_PRINT:                     return "Drucken";

            // STR_BACKESC and STR_BACK give the same word in every full table. They are separate
            // ids and both need a case.
            case STR_BACKESC:                   return "Zurück";
            case STR_EXIT:                      return "Beenden";
            case STR_CLOSE:                     return "Schließen";

            case STR_CREATE:                    return "Anlegen";
            case STR_DELETE:                    return "Löschen";
            case STR_GOTO:                      return "Gehe zu";
            case STR_UPDATE:                    return "Ändern";

            case STR_YES:                       return "Ja";
            case STR_NO:                        return "Nein";

            case STR_BACK:                      return "Zurück";
            case STR_QUESTION:                  return "Frage";
            case STR_READ_ONLY:                 return "(schreibgeschützt)";

            case STR_CONTENT:                   return "Inhalt";
            case STR_INDEX:                     return "Index";
            // After BBUReplace this is the bare product name. STR_TcACCESS_JDBC adds " JDBC" to
            // it.
            case STR_TcACCESS:                  return "%mainname";
            case STR_TcACCESS_JDBC:             return "%mainname JDBC";

            case STR_NEW:                       return "Neu";
            case STR_ADD:                       return "Hinzufügen";
            case STR_HELP:                      return "Hilfe";

            case STR_LOAD:                      return "Laden";
            case STR_SAVE:                      return "Speichern";
            case STR_SAVE_AS:                   return "Speichern unter ...";
            case STR_INFO:                      return "Info";
            case STR_CAUTION:                   return "Achtung";

            case STR_TOOLBAR:                   return "Befehlsleiste";
            case STR_STATUSBAR:                 return "Statuszeile"; 

            case STR_MSG_ERROR:                 return "Fehler";
            case STR_MSG_INFO:                  return "Information";
            case STR_MSG_ABORT:                 return "Abbruch";

            // "Fertig" here, "Complete" in English, "Terminé" in French, and a two-part phrase in
            // Italian.
            case STR_STAT_READY:                return "Fertig";
            case STR_STAT_CANCELLED:            return "Abgebrochen";
            case STR_STAT_ABORTED:              return "Abgebrochen";
            case STR_STAT_SQL_QUERY:            return "Host SQL-Abfrage"; 

            // Worked through BBUReplace: the token sits at index 0, so substring(0, 0) is empty,
            // and the text resumes at index 9, giving the product text followed by " Communication
            // Handler".
            case COMMHD_TITLE:                  return "%mainname Communication Handler";
            case COMMHD_TERMINATE_ANYWAY1:      return "Benutzeranfrage wird bearbeitet..."; 
            // The question mark follows a space in every full table: "beenden ?", "anyway ?",
            // "terminer ?" and "comunque ?".
            case COMMHD_TERMINATE_ANYWAY2:      return "Trotzdem beenden ?";

            case STR_MENU_ACTION:               return "Aktion";
            case STR_MENU_FULL_LOG:             return "Vollständige Beschreibung";
            case STR_MENU_FONT:                 return "Schriftart";
            case STR_MENU_UNCOND_TERM:          return "Sofortiger Abbruch";
            case STR_MENU_ABOUT:                return "Über";

            // Worked through BBUReplace: "Über " is 5 characters, so the token is found at index 5
            // and the text resumes at 5 + 9 = 14, the end of the string, leaving the product text
            // last.
            case ABOUT_ABOUT_TcACCESS:          return "Über %mainname";
            case ABOUT_ABOUT_TcACCESS_TEXT:     return "%mainname$+LF+$Communication Handler$+LF+$%s$+LF+$%copyrightdate der$+LF+$%copyrightname";

            case LOGON_START_SESSION:           return "Session starten";
            case LOGON_USERNAME:                return "Benutzerkennung";
            case LOGON_PASSWORD:                return "Paßwort"; 

            case LOGON_START:                   return "Starte PC Communication Handler";
            case LOGON_SEND3270:                return "Senden der 3270-Anmeldesequenz"; 
            // The token sits mid-sentence at index 29: BBUReplace keeps "Aufbau einer Session mit
            // dem " before it and resumes at 38 with " Host Communication Handler".
            case LOGON_CREATESESSION:           return "Aufbau einer Session mit dem %mainname Host Communication Handler"; 
            case LOGON_USERAUTHEN:              return "Authentifizierung des Benutzers";
            case LOGON_SUCCESS:                 return "Host-Session erfolgreich aufgebaut";
            case LOGON_USER_LOGON:              return "Benutzer-Anmeldung";
            case LOGON_USER_CHANGE_PASSWORD:    return "Paßwort ändern";
            case LOGON_CREATESESSION1:          return "Aufbau einer Session mit dem";
            case LOGON_CREATESESSION2:          return "%mainname Host Communication Handler";
            case LOGON_TRANSMIT3270LOGONSEQUENCE: return "Senden der 3270-Anmeldesequenz";

            case ERROR_HELP_FILE_NOT_FOUND:     return "Fehler-Datei nicht gefunden";  
            case ERROR_APPL_ERROR:              return "Applikations Fehler"; 
            case ERROR_COMM_ERROR:              return "Communication Handler Fehler"; 
            case ERROR_ERR_FILE_CORRUPTED:      return "Fehlermeldungs-Datei nicht konsistent"; 
            case ERROR_TOKENLIST:               return "Liste der Fehlerworte:";
            // %08X prints an int as eight upper-case hex digits with leading zeros. For example,
            // 255 gives "Fehler Code: X'000000FF'".
            case ERROR_CODE:                    return "Fehler Code: X'%08X'"; 
            // The German labels line up too: "Fehler Code", "Aufgetreten" and "Fehler Text" are
            // each 11 characters, so all three colons fall at index 11, the same column as in the
            // English table.
            case ERROR_DETECTED_BY:             return "Aufgetreten: %s"; 
            case ERROR_MESSAGE:                 return "Fehler Text: %s"; 

            case ADMIN_LOGON:                   return "Administrator-Anmeldung";
            case ADMIN_LOGON_PASSWORD:          return "Paßwort";
            case ADMIN_LOGON_CHANGE_PASSWORD:   return "Paßwort ändern";
            case ADMIN_LOGON_NEW_PASSWORD:      return "Neues Paßwort"; 
            case ADMIN_LOGON_VERIFY_NEW_PASSWORD: return "Neues Paßwort verifizieren";
            case ADMIN_LOGON_ADMIN_LOGON_NEEDED: return "Administrator-Funktionen erfordern Anmeldung"; 
            case ADMIN_FILE_READ_ERROR:         return "Datei '%s' konnte nicht gelesen werden.";
            // Two lines. The file name goes into '%s' in the first, and the second says nothing
            // was saved.
            case ADMIN_FILE_WRITE_ERROR:        return "Datei '%s' konnte nicht geschrieben werden.$+LF+$Änderungen wurden nicht gespeichert.";

            case ADMIN_CONFIG:                  return "JAVA %mainname Konfiguration";
            case ADMIN_CONFIG_ADMIN:            return "JAVA %mainname Konfiguration (mit Administrator-Rechten)"; 
            case ADMIN_CONFIG_NOT_ADMIN:        return "JAVA %mainname Konfiguration (ohne Administrator-Rechten)"; 
            case ADMIN_CONFIG_CONNECTION_TYPE:  return "Art der Host-Verbindung";  
            case ADMIN_CONFIG_TYPE:             return "Verbindungs-Art"; 
            case ADMIN_CONFIG_HOST_ADR:         return "Host-Adresse";
            case ADMIN_CONFIG_HOST_PORT:        return "Port"; 
            case ADMIN_CONFIG_START_TRANS:      return "Starttransaktion";
            case ADMIN_CONFIG_LU_NAME:          return "LU-Name"; 
            case ADMIN_CONFIG_PAKET_SIZES:      return "Paket-Größen";
            case ADMIN_CONFIG_INBOUND:          return "Inbound";
            case ADMIN_CONFIG_OUTBOUND:         return "Outbound";
            case ADMIN_CONFIG_BYTES:            return "Bytes";
            case ADMIN_CONFIG_SEQUENCE:         return "Sequenz für"; 
            case ADMIN_CONFIG_LOGOFF:           return "Abmeldung";
            case ADMIN_CONFIG_LOGON:            return "Anmeldung";
            case ADMIN_CONFIG_SSL:              return "Sichere Verbindung benutzen"; 

            case ADMIN_CONFIG_LOGON_PAGE:       return "Anmeldung";
            case ADMIN_CONFIG_GLOBAL:           return "Global";
            case ADMIN_CONFIG_TRACE_DIR:        return "Verzeichnis der Trace-Dateien"; 
            case ADMIN_CONFIG_COMMON:           return "Allgemein";
            case ADMIN_COMMON_TIMEOUT:          return "Timeout"; 
            case ADMIN_COMMON_SECONDS:          return "Sekunden"; 
            case ADMIN_COMMON_BUFFER_SIZE:      return "Größe des Transfer-Puffers";  
            case ADMIN_COMMON_MAX_IO:           return "Max. IO's bei SQL";
            case ADMIN_COMMON_LOGON_DEFAULT:    return "Voreinstellung bei Benutzer-Anmeldung"; 
            case ADMIN_COMMON_SHOW_LOGON:       return "Dialog zur Benutzer-Anmeldung anzeigen";
            case ADMIN_COMMON_BIG_CHAR:         return "Großbuchstaben bei Benutzerkennung/Paßwort";
            case ADMIN_COMMON_USER_NAME:        return "Benutzerkennung:";
            case ADMIN_COMMON_TRACE:            return "Trace";
            case ADMIN_COMMON_WRITE_TRACE:      return "Trace-Datei schreiben"; 
            case ADMIN_COMMON_TRANSMISSION:     return "Übertragung";
            // ADMIN_COMMON_CRC keeps the English phrase after "CRC" here and in the English,
            // Italian and American tables; only the French table translates it.
            case ADMIN_COMMON_CRC:              return "CRC Cyclic Redundancy Check";
            case ADMIN_COMMON_COMP_DATA:        return "Komprimierte Datenübertragung";
            case ADMIN_COMMON_EBSDICASCII:      return "Übersetzungtabelle EBCDIC nach ASCII";
            case ADMIN_COMMON_ASCIIEBSDIC:      return "Übersetzungtabelle ASCII nach EBCDIC";
            case ADMIN_COMMON_SHOW_CHANGE_PWD:       return "Paßwort-Änderung zulassen";  
            case ADMIN_COMMON_HOST_STATISTIC:        return "Statistik";  
            case ADMIN_COMMON_WRITE_HOST_STATISTIC:  return "Statistik an Host senden";  
            case ADMIN_COMMON_USE_WINDOWS_USER:      return "Anmeldename verwenden";  
            case ADMIN_COMMON_USERID_AS_SQLID:       return "Benutzerkennung als SQLID benutzen";
            case ADMIN_COMMON_TRACE_DRIVER:          return "Trace (für Treiber-Informationen)";
            case ADMIN_COMMON_TRACE_CONNECTION:      return "Trace (für Verbindung)";
            case ADMIN_COMMON_MBCS:                  return "Multi Byte Character Set";
            case ADMIN_COMMON_USE_MBCS:              return "MBCS Feature nutzen";

            // This id reads "JDBC" in all five full tables.
            case ADMIN_CONFIG_JDBC:             return "JDBC"; 
            case ADMIN_JDBC_HOSTTYPE:           return "Host-Datenbank"; 
            case ADMIN_JDBC_ENGINE:             return "%mainname SQL-Engine"; 
            case ADMIN_JDBC_DB2:                return "DB2"; 
            case ADMIN_JDBC_SQLDS:              return "SQL/DS"; 
            case ADMIN_JDBC_COMMON_SETTINGS:    return "Allgemeine Einstellungen"; 
            case ADMIN_JDBC_SHOW_STATUS:        return "Statusfenster zeigen"; 
            case ADMIN_JDBC_OWNER_AS_PREFIX:    return "Ersteller als Tabellennamen-Präfix verwenden";
            case ADMIN_JDBC_FOR_DB2_AND_SQLDS:  return "Einstellungen für Host-Datenbank"; 
            case ADMIN_JDBC_SUPPORT_TRANSACTION: return "Unterstützung für Transaktionen"; 
            case ADMIN_JDBC_LANGUAGE:           return "Sprache"; 
            case ADMIN_JDBC_ERRORDIR:           return "Verzeichnis der Fehler-Dateien"; 
            // The five language names cover only the ids 782..786. No entry names Portuguese,
            // Spanish or Dutch, though Init accepts letters for those three languages.
            case ADMIN_JDBC_GERMAN:             return "Deutsch";
            case ADMIN_JDBC_ENGLISH:            return "English (UK)";
            case ADMIN_JDBC_ITALIANO:           return "Italiano";
            case ADMIN_JDBC_FRANCAIS:           return "Français";
            case ADMIN_JDBC_AMERICAN:           return "English (USA)";
            case ADMIN_JDBC_BACKGROUND_COMMUNICATION: return "Kommunikation im Hintergrund";
            case ADMIN_JDBC_FIXED_FIELD_SIZE:   return "Feste Feldlängen";
            case ADMIN_JDBC_USE_INDEX_INFORMATION: return "Index-Informationen verwenden";

            case ADMIN_CONFIG_LICENCE:          return "Lizenz-Codes"; 
            case ADMIN_LICENCE:                 return "%mainname PC-Lizenz"; 
            case ADMIN_LICENCE_ACTIVATION_KEY:  return "Activation Key"; 
            case ADMIN_LICENCE_FEATURE_CODE:    return "Feature Code";
            case ADMIN_LICENCE_CUSTOMER:        return "Customer";
            case ADMIN_LICENCE_EXPIRATION_DATE: return "Verfallsdatum";

            // ADMIN_CONFIG_LISTEN and LISTEN_TcALISTEN return the same placeholder-led text in all
            // five full tables.
            case ADMIN_CONFIG_LISTEN:           return "%mainname JListener";
            case ADMIN_LISTEN_HOST_CMD:         return "Host-Kommando";
            case ADMIN_LISTEN_SQL_STMT:         return "SQL-Statement";
            case ADMIN_LISTEN_CALL_CLASS:       return "Aufzurufende Klasse";
            case ADMIN_LISTEN_NEW:              return "Neu";
            case ADMIN_LISTEN_DELETE:           return "Löschen";
            case ADMIN_LISTEN_CHANGE:           return "Ändern";

            case LISTEN_TcALISTEN:              return "%mainname JListener";
            case LISTEN_COMMON:                 return "Allgemein";
            // The trailing ": " lets a value follow directly, for example "PC Name gesetzt auf: "
            // + name. LISTEN_PORT_SET has the same shape.
            case LISTEN_PCNAME_SET:             return "PC Name gesetzt auf: ";
            case LISTEN_PORT_SET:               return "TCP/IP Port gesetzt auf: ";
            case LISTEN_NO_REQUEST_REGISTERED:  return "Es wurde keine Aufgabe beim Host registriert.";
            case LISTEN_ABOUT_TcACCESS:         return "%mainname$+LF+$JListener$+LF+$%s$+LF+$%copyrightdate der $+LF+$%copyrightname";
            case LISTEN_SETTINGS:               return "Einstellungen";
            case LISTEN_COMMON_SETTINGS:        return "Allgemein";
            case LISTEN_COMMON_PCNAME:          return "Bezeichnung für lokalen PC"; 
            case LISTEN_COMMON_PORT:            return "Port:"; 
            case LISTEN_COMMON_REGISTER_INTERVAL: return "Intervall für Test auf korrekte Aufgaben-Registrierung am Host"; 
            case LISTEN_COMMON_SESSION_INTERVAL:return "Intervall für Verbindungsaufbau-Versuche bei nicht erreichbarem Host";
            case LISTEN_COMMON_ADDRESS:         return "Adresse:"; 
            case LISTEN_REQUEST_NAME:           return "Name der Aufgabe"; 
            case LISTEN_NEW:                    return "Neu"; 
            case LISTEN_EDIT:                   return "Bearbeiten"; 
            case LISTEN_DELETE:                 return "Löschen"; 
            case LISTEN_EDIT_SINGLE_REQUEST:    return "Aufgabe bearbeiten"; 
            case LISTEN_ADD_SINGLE_REQUEST:     return "Aufgabe hinzufügen";
            case LISTEN_REQUEST:                return "Aufgabe";
            case LISTEN_ACTIVATED:              return "Aktiv";
            case LISTEN_SQL_STMT:               return "SQL-Statement"; 
            case LISTEN_CALL_CLASS:             return "Aufzurufende Klasse"; 
            case LISTEN_WANT_DELETE:            return "Soll die Aufgabe '%s' gelöscht werden?";
            case LISTEN_EXTENDED:               return "Erweitert";
            case LISTEN_EXTENDED_CONFIG:        return "Zu verwendende Konfiguration-Datei";
            case LISTEN_EXTENDED_TASK:          return "Zu verwendende Aufgaben-Datei";
            case LISTEN_EXTENDED_LOGFILE:       return "Verzeichnis und Name der Protokoll-Datei";
            case LISTEN_EXTENDED_LOG:           return "Protokoll-Datei schreiben";

            // Joined with the next id around a task name: "Aufgabe '" + task + "': SQL-Statement
            // ... an Klasse '" + class. The closing quote after the class name is in neither
            // string.
            case LISTEN_REQUEST_EXECUTED:       return "Aufgabe '";
            case LISTEN_RESULT_TO_CLASS:        return "': SQL-Statement ausgewertet und Ergebnis übergeben an Klasse '";

            case LISTEN_LISTENING_CANCELED:     return "Der Verbindungsaufbau zum %mainname Server wurde abgebrochen.";
            case LISTEN_REGISTER_SUCCESSFULL:   return "Registriert am Host";
            case LISTEN_REGISTER_FAILED:        return "Fehler beim Registrieren am Host";
            case LISTEN_DEREGISTER_SUCCESSFULL: return "Deregistriert vom Host";
            case LISTEN_DEREGISTER_FAILED:      return "Fehler beim Deregistrieren vom Host";
            case LISTEN_PARAMETER:              return "Parameter: ";
            case LISTEN_PREPARE_DATA_FAILED:    return "Fehler beim Vorbereiten der zusätzlichen Host-Daten";
            case LISTEN_BEGINNING_REQUEST:      return "Starte Aufgabe";
            case LISTEN_CLEAR_REQUEST_FAILED:   return "Fehler beim Senden des Ergebnis der Aufgabe";
            case LISTEN_COMMON_CHMANAGER:       return "Host-Session nach jeder Verwendung beenden"; 
            // '%s' takes the task name in this id and the next two. They differ only in the verb.
            case LISTEN_NO_NEW_AS_TASK_RUNS:    return "Aufgabe '%s' kann nicht neu angelegt werden, da eine Aufgabe gleichen Namens gerade ausgeführt wird.";
            case LISTEN_NO_EDIT_AS_TASK_RUNS:   return "Aufgabe '%s' kann nicht bearbeitet werden, da eine Aufgabe gleichen Namens gerade ausgeführt wird.";
            case LISTEN_NO_DELETE_AS_TASK_RUNS: return "Aufgabe '%s' kann nicht gelöscht werden, da eine Aufgabe gleichen Namens gerade ausgeführt wird.";
            // This id and LISTEN_NO_EXIT_AS_TASK_RUNS carry no %s in any full table; they speak of
            // at least one running task rather than a named one, so no formatting is needed.
            case LISTEN_NO_STOP_LISTEN_AS_TASK_RUNS: return "Stop Listen kann nicht ausgeführt werden, da noch mindestens eine Aufgabe gerade ausgeführt wird.";
            case LISTEN_NO_EXIT_AS_TASK_RUNS:   return "%mainname JListener kann nicht beendet werden, da noch mindestens eine Aufgabe gerade ausgeführt wird.";
            // A fragment ending in a space, with LISTEN_RETURNS as its partner ("lieferte : ").
            case LISTEN_CALLED_METHOD:          return "Aufruf von ";
            case LISTEN_RETURNS:                return "lieferte : ";

            // Ends in "V" with no trailing space, so whatever is joined after it follows the
            // letter directly.
            case LISTEN_LISTENER_STARTED:       return "Programmstart des %mainname JListener V";
            case LISTEN_TASK_PROCESSING_STARTED: return "Starte Anfragen-Verarbeitung";
            case LISTEN_TASK_PROCESSING_STOPPED:return "Anfragen-Verarbeitung beendet";
            case LISTEN_TCPIP_LISTENING:        return "TCP/IP Listener auf PC";
            case LISTEN_TCPIP_LISTENING_STARTED:return "gestartet";
            case LISTEN_TCPIP_LISTENING_STOPPED:return "beendet";
            case LISTEN_TASKS:                  return "Aufgaben";
            case LISTEN_START_STOP_LISTEN:      return "Anfragen-Verarbeitung starten/beenden"; 
            case LISTEN_TASK_LIST:              return "Liste der Aufgaben";
            case LISTEN_TEST_REQUEST_ERROR:     return "Fehler beim Melden des Starts der Aufgabe";
            case LISTEN_REQUEST_ENDED:          return "Aufgabe beendet";
            // Three lines separated by $+LF+$. The message asks for TCP/IP as the link type.
            case LISTEN_NO_TCPIP_IN_CONFIG:     return "Die %mainname Konfigurationsdatei wurde nicht richtig gesetzt.$+LF+$Diese Version unterstützt nur das TCP/IP Protokoll.$+LF+$Setzen Sie die Art der Verbindung zum Host auf TCP/IP und versuchen Sie erneut die Verarbeitung der Aufgaben zu starten.";
            // Help text listing the switches /?, /sp, /id:, /pw: and /nl, one per line. It is only
            // text; nothing in this class reads those switches.
            case LISTEN_START_PARAMETER:        return "Parameter für Listen:$+LF+$/? : zeigt diese Hilfe$+LF+$/sp : Startet automatisch den TCP/IP Listener$+LF+$/id:username : Setzt den Benutzernamen für den Logon Dialog$+LF+$/pw:password : Setzt das Passwort für den Logon Dialog$+LF+$/nl : Der Logon Dialog wird nicht angezeigt";


            case LISTEN_COMMON_HOST_CONNECTION: return "Host-Verbindung für Aufgabenstart"; 
            case LISTEN_COMMON_POLLING:         return "Zyklische Anfragen (Polling) über %mainname Session"; 
            case LISTEN_COMMON_TCPIP_LISTENER:  return "TCP/IP Listener"; 
            case LISTEN_POLLING:                return "Zyklische Anfragen an Host (Polling)"; 
            case LISTEN_POLLING_INTERVAL:       return "Intervall:";
            case LISTEN_CONTINUE:               return "Nach ausgeführter Aufgabe weiter anfragen"; 
            case LISTEN_SECONDS:                return "Sekunden";
            case LISTEN_MINUTES:                return "Minuten";
            case LISTEN_HOURS:                  return "Stunden";

            case LISTEN_REGISTER_CHECK:         return "Test auf korrekte Registrierung der Aufgaben am Host";
            case LISTEN_HOST_UNREACHABLE:       return "Der Host ist z.Z. nicht erreichbar";
            case LISTEN_HOST_REACHED:           return "Der Host konnte wieder erreicht werden";
            case LISTEN_MISSING_HOST_REGISTRATION: return "Fehlende Registrierung am Host";
            case LISTEN_TRY_TO_REACH_HOST:      return "Versuche Host zu erreichen";

            // TELNET_TITLE reads "%mainname TN3270" in all five full tables, so its displayed form
            // depends only on BBUReplace.
            case TELNET_TITLE:                  return "%mainname TN3270";
            case TELNET_ABOUT:                  return "%mainname$+LF+$TELNET3270$+LF+$%s$+LF+$%copyrightdate der$+LF+$%copyrightname";

            case TN3270_MENU_ACTION:            return "Aktion";
            case TN3270_MENU_CONNECT:           return "Verbinden";
            case TN3270_MENU_DISCONNECT:        return "Trennen";
            case TN3270_MENU_TRACE:             return "Trace";
            case TN3270_MENU_COMMANDS:          return "Befehle";
            case TN3270_MENU_ENTER:             return "Enter";
            case TN3270_MENU_CLEAR:             return "Clear";
            case TN3270_MENU_RESET:             return "Reset";
            case TN3270_MENU_PAKEYS:            return "PA Tasten";
            case TN3270_MENU_PA1:               return "PA1";
            case TN3270_MENU_PA2:               return "PA2";
            case TN3270_MENU_PA3:               return "PA3";
            case TN3270_MENU_PFKEYS:            return "PF Tasten";
            case TN3270_MENU_ABOUT:             return "Über";
            case TN3270_MENU_ABOUT_TcACCESS:    return "%mainname Telnet";
            case TN3270_MENU_ABOUT_HELP:        return "Hilfe";
            case TN3270_MENU_ABOUT_CERTIFICATE: return "SSL Server-Zertifikat";

            case ADMIN_SEQUENCE_KEYSTROKE:      return "Tastatur-Eingabe";
            case ADMIN_SEQUENCE_WAITSTRING:     return "Warten auf";
            case ADMIN_SEQUENCE_WAITTIME:       return "Wartezeit";
            // The leading space separates the unit from a number placed in front of it.
            case ADMIN_SEQUENCE_SECONDS:        return " Sekunden"; 
            case ADMIN_SEQUENCE_GIVENUSERNAME:  return "Eingegebener Benutzername";
            case ADMIN_SEQUENCE_GIVENPASSWORD:  return "Eingegebenes Paßwort";
            case ADMIN_SEQUENCE_GIVENNEWPASSWORD: return "Eingegebenes neues Paßwort";

            case ADMIN_SEQUENCE_SPECIALKEY:     return "Sondertaste";
            case ADMIN_SEQUENCE_CURSORLEFT:     return "Cursor links";
            case ADMIN_SEQUENCE_CURSORRIGHT:    return "Cursor rechts";
            case ADMIN_SEQUENCE_CURSORUP:       return "Cursor hoch";
            case ADMIN_SEQUENCE_CURSORDOWN:     return "Cursor runter";

            case ADMIN_SEQUENCE_TABFORWARD:     return "Tabulator vorwärts";
            case ADMIN_SEQUENCE_TABBACKWARD:    return "Tabulator rückwärts";
            // ADMIN_SEQUENCE_NEWLINE stays "New Line" here as in English, and
            // ADMIN_SEQUENCE_CURSORHOME likewise keeps "Cursor Home".
            case ADMIN_SEQUENCE_NEWLINE:        return "New Line";
            case ADMIN_SEQUENCE_CURSORHOME:     return "Cursor Home";
            case ADMIN_SEQUENCE_ENTER:          return "ENTER";

            case ADMIN_SEQUENCE_CLEAR:          return "CLEAR";
            case ADMIN_SEQUENCE_RESET:          return "RESET";
            case ADMIN_SEQUENCE_PA1:            return "PA1";
            case ADMIN_SEQUENCE_PA2:            return "PA2";
            case ADMIN_SEQUENCE_PFNN:           return "PF";

            case ADMIN_SEQUENCE_WAITKBFREE:     return "Warten auf Tastaturfreigabe";

            case ADMIN_SEQUENCE_LOGON:          return "Anmelde-Sequenz";
            case ADMIN_SEQUENCE_LOGOFF:         return "Abmelde-Sequenz";
            case ADMIN_SEQUENCE_INSERT:         return "Einfügen";
            case ADMIN_SEQUENCE_APPEND:         return "Anfügen";
            case ADMIN_SEQUENCE_EDIT:           return "Editieren";
            case ADMIN_SEQUENCE_DELETE:         return "Löschen";
            case ADMIN_SEQUENCE_EDIT3270COMMAND:return "3270-Kommando editieren";
            case ADMIN_SEQUENCE_LOAD_SEQUENCE:  return "Sequenz laden";
            case ADMIN_SEQUENCE_SAVE_SEQUENCE:  return "Sequenz speichern"; 

            case ADMIN_AVAILABLE_CNFS:          return "Verfügbare Konfigurations-Dateien";
            case ADMIN_CHOOSE_CNF:              return "Auswahl der Konfiguration-Datei";
            case ADMIN_SLOT_NAME:               return "Name der Konfigurations-Datei";
            // Four lines after splitting on $+LF+$: the heading with the placeholder, the %s slot,
            // the date followed by " der", and the holder. BBUReplace fills three tokens across
            // the first, third and fourth lines.
            case ADMIN_INFO:                    return "JAVA %mainname Konfiguration$+LF+$%s$+LF+$%copyrightdate der$+LF+$%copyrightname";
            // The question sits on the second line in all five full tables. The Italian table ends
            // its first line with a colon, the others with a full stop.
            case ADMIN_SAVE_CHANGES:            return "Die Konfigurations-Datei wurde verändert.$+LF+$Sollen die Veränderungen gespeichert werden?";

            // The code page number comes first, padded so that "-" is always the sixth character.
            // A three-digit number such as "037" gets two spaces and a four-digit one such as
            // "1252" gets one. The leading zero of 037 keeps it at three digits.
            case ADMIN_COMMON_INTERNATIONAL:       return "500  - International (Schweiz)";
            case ADMIN_COMMON_USA:                 return "037  - US Englisch";
            case ADMIN_COMMON_GERMANY_AUSTRIA:     return "273  - Deutschland/Österreich";
            case ADMIN_COMMON_DANMARK_NORWAY:      return "277  - Dänemark/Norwegen";
            case ADMIN_COMMON_SWEDEN_FINLAND:      return "278  - Schweden/Finnland";
            case ADMIN_COMMON_ITALY:               return "280  - Italien";
            case ADMIN_COMMON_SPAIN:               return "284  - Spanien";
            case ADMIN_COMMON_UK:                  return "285  - UK Englisch";
            case ADMIN_COMMON_FRANCE:              return "297  - Frankreich";
            case ADMIN_COMMON_SWITZERLAND:         return "500  - Schweiz GR/FR";
            case ADMIN_COMMON_USER_DEFINED:        return "Benutzerdefinierte Tabelle";
            case ADMIN_COMMON_LATIN1:              return "850  - Latin-1";
            case ADMIN_COMMON_ARABIC:              return "420  - Arabisch";
            case ADMIN_COMMON_TURKEY:              return "859  - Türkei";
            case ADMIN_COMMON_EASTEUROPE:          return "870  - Osteuropa (Latin-2)";
            case ADMIN_COMMON_GREEK:               return "875  - Griechenland";
            case ADMIN_COMMON_WINDOWS:             return "1252 - IBM Ansi";
            case ADMIN_COMMON_HEBREW:              return "424  - Hebräisch";
            case ADMIN_COMMON_THAI:                return "1160 - Thai";
            case ADMIN_COMMON_AGPM:                return "8888 - Frankreich (international)";

            // The euro labels follow the same padding. Their numbers are all four digits, so each
            // has one space before "-".
            case ADMIN_COMMON_EURO_INTERNATIONAL:  return "1148 - International (Schweiz) (Euro)";
            case ADMIN_COMMON_EURO_USA:            return "1140 - US Englisch (Euro)";
            case ADMIN_COMMON_EURO_GERMANY_AUSTRIA:return "1141 - Deutschland/Österreich (Euro)";
            case ADMIN_COMMON_EURO_DANMARK_NORWAY: return "1142 - Dänemark/Norwegen (Euro)";
            case ADMIN_COMMON_EURO_SWEDEN_FINLAND: return "1143 - Schweden/Finnland (Euro)";
            case ADMIN_COMMON_EURO_ITALY:          return "1144 - Italien (Euro)";
            case ADMIN_COMMON_EURO_SPAIN:          return "1145 - Spanien (Euro)";
            case ADMIN_COMMON_EURO_UK:             return "1146 - UK Englisch (Euro)";
            case ADMIN_COMMON_EURO_FRANCE:         return "1147 - Frankreich (Euro)";
            case ADMIN_COMMON_EURO_SWITZERLAND:    return "1148 - Schweiz GR/FR (Euro)";

            case ADMIN_CONFIG_SQL:                 return "SQL-Einstellungen";
            case ADMIN_SQL_DB2:                    return "DB2 System-Tabellen (-Views)";
            // The single quotes are part of the text, and the catalog names are not translated in
            // any table.
            case ADMIN_SQL_DB2_TABLES:             return "'SYSTABLES'";
            case ADMIN_SQL_DB2_COLUMNS:            return "'SYSCOLUMNS'";
            case ADMIN_SQL_DB2_INDICES:            return "'SYSINDEXES'";
            case ADMIN_SQL_DB2_KEYS:               return "'SYSKEYS'";
            case ADMIN_SQL_SQLDS:                  return "SQL/DS System-Tabellen (-Views)";
            case ADMIN_SQL_SQLDS_CATALOG:          return "'SYSCATALOG'";
            case ADMIN_SQL_SQLDS_COLUMNS:          return "'SYSCOLUMNS'";
            case ADMIN_SQL_SQLDS_INDICES:          return "'SYSINDEXES'";

            // This fallback text appears in the user interface as is when an id has no case in
            // this table.
            default:                            return "<<< Unknown String Id >>>";
        }
    }

    /**
     * The English table, used for 'E', for null or empty ids and for every unlisted letter. The
     * American table is a near copy of it. The visible differences are Licence/License and the
     * space before $+LF+$ in LISTEN_ABOUT_TcACCESS, so a change here usually belongs there too.
     */
    static String EnglishLoadString(int nStringId)
    {
        // Example: with language 2, LoadString(STR_CAUTION) returns "Caution", and an id with no
        // case here, such as 23, returns "<<< Unknown String Id >>>".
        switch (nStringId)
        {
            case STR_FILE:                      return "File";
            case STR_OPEN:                      return "Open";
            case STR_END:                       return "End";
            case STR_OK:                        return "OK";
            case STR_CANCEL:                    return "Cancel";
            case STR_VIEW:                      return "View";
            case STR_SEARCH:                    return "Search";
            case STR_SELECT:                    return "Select";

            case STR_COPY:                      return "Copy";
            case STR_PRINT:                     return "Print";

            case STR_BACKESC:                   return "Back";
            case STR_EXIT:                      return "Exit";
            case STR_CLOSE:                     return "Close";

            case STR_CREATE:                    return "Create";
            case STR_DELETE:                    return "Delete";
            case STR_GOTO:                      return "Goto";
            case STR_UPDATE:                    return "Alter";

            case STR_YES:                       return "Yes";
            case STR_NO:                        return "No";

            case STR_BACK:                      return "Back";
            case STR_QUESTION:                  return "Question";
            case STR_READ_ONLY:                 return "(read only)";

            case STR_CONTENT:                   return "Content";
            case STR_INDEX:                     return "Index";
            case STR_TcACCESS:                  return "%mainname";
            case STR_TcACCESS_JDBC:             return "%mainname JDBC";

            case STR_NEW:                       return "New";
            case STR_ADD:                       return "Add";
            case STR_HELP:                      return "Help";

            case STR_LOAD:                      return "Load";
            case STR_SAVE:                      return "Save";
            case STR_SAVE_AS:                   return "Save as ...";
            case STR_INFO:                      return "Info";
            case STR_CAUTION:                   return "Caution";

            case STR_TOOLBAR:                   return "Toolbar";
            case STR_STATUSBAR:                 return "Status bar"; 


            case STR_MSG_ERROR:                 return "Error";
            case STR_MSG_INFO:                  return "Information";
            case STR_MSG_ABORT:                 return "Abort";

            // English uses "Complete" for ready and keeps "Cancelled" and "Aborted" apart, so
            // STR_STAT_CANCELLED and STR_STAT_ABORTED show different words in this language.
            case STR_STAT_READY:                return "Complete";
            case STR_STAT_CANCELLED:            return "Cancelled";
            case STR_STAT_ABORTED:              return "Aborted";
            case STR_STAT_SQL_QUERY:            return "Host SQL query"; 

            case COMMHD_TITLE:                  return "%mainname Communication Handler";
            case COMMHD_TERMINATE_ANYWAY1:      return "Processing user request..."; 
            case COMMHD_TERMINATE_ANYWAY2:      return "Terminate anyway ?";

            case STR_MENU_ACTION:               return "Action";
            case STR_MENU_FULL_LOG:             return "Full Log";
            case STR_MENU_FONT:                 return "Font";
            case STR_MENU_UNCOND_TERM:          return "Unconditional Termination";
            case STR_MENU_ABOUT:                return "About";

            case ABOUT_ABOUT_TcACCESS:          return "About %mainname";
            case ABOUT_ABOUT_TcACCESS_TEXT:     return "%mainname$+LF+$Communication Handler$+LF+$%s$+LF+$%copyrightdate by$+LF+$%copyrightname";

            case LOGON_START_SESSION:           return "Allocate session";
            case LOGON_USERNAME:                return "User id";
            case LOGON_PASSWORD:                return "Password"; 

            case LOGON_START:                   return "Starting PC Communication Handler";
            case LOGON_SEND3270:                return "Transmitting 3270 logon sequence"; 
            case LOGON_CREATESESSION:           return "Allocating session with %mainname Host Communication Handler"; 
            case LOGON_USERAUTHEN:              return "Performing user authentification";
            case LOGON_SUCCESS:                 return "Host session attached successfully";
            case LOGON_USER_LOGON:              return "User logon";
            case LOGON_USER_CHANGE_PASSWORD:    return "Change password";
            case LOGON_CREATESESSION1:          return "Allocating session with";
            case LOGON_CREATESESSION2:          return "%mainname Host Communication Handler";
            case LOGON_TRANSMIT3270LOGONSEQUENCE: return "Transmitting 3270 logon sequence";

            case ERROR_HELP_FILE_NOT_FOUND:     return "Error file not found";  
            case ERROR_APPL_ERROR:              return "Application error"; 
            case ERROR_COMM_ERROR:              return "Communication handler error"; 
            case ERROR_ERR_FILE_CORRUPTED:      return "Error message file corrupted"; 
            case ERROR_TOKENLIST:               return "Error token list:";
            // The labels of the three error lines are padded to put every colon at index 11.
            // "Error code " and "Detected by" are both 11 characters, and "Message" gets four
            // spaces to reach 11.
            case ERROR_CODE:                    return "Error code : X'%08X'";
            case ERROR_DETECTED_BY:             return "Detected by: %s";
            case ERROR_MESSAGE:                 return "Message    : %s";

            case ADMIN_LOGON:                   return "Administrator logon";
            case ADMIN_LOGON_PASSWORD:          return "Password";
            case ADMIN_LOGON_CHANGE_PASSWORD:   return "Change password";
            case ADMIN_LOGON_NEW_PASSWORD:      return "New password";
            case ADMIN_LOGON_VERIFY_NEW_PASSWORD: return "Verivy new password";
            case ADMIN_LOGON_ADMIN_LOGON_NEEDED: return "Administrative functions require logon"; 
            case ADMIN_FILE_READ_ERROR:         return "Error reading file '%s'.";
            case ADMIN_FILE_WRITE_ERROR:        return "Error writing file '%s'.$+LF+$Changes not saved.";

            case ADMIN_CONFIG:                  return "JAVA %mainname configuration";
            case ADMIN_CONFIG_ADMIN:            return "JAVA %mainname configuration (with administrator rights)"; 
            case ADMIN_CONFIG_NOT_ADMIN:        return "JAVA %mainname configuration (without administrator rights)";
            case ADMIN_CONFIG_CONNECTION_TYPE:  return "Type of host link"; 
            case ADMIN_CONFIG_TYPE:             return "Link type"; 
            case ADMIN_CONFIG_HOST_ADR:         return "Host adress";
            case ADMIN_CONFIG_HOST_PORT:        return "Port"; 
            case ADMIN_CONFIG_START_TRANS:      return "Start transaction";
            case ADMIN_CONFIG_LU_NAME:          return "LU name"; 
            case ADMIN_CONFIG_PAKET_SIZES:      return "Packet sizes";
            case ADMIN_CONFIG_INBOUND:          return "Inbound";
            case ADMIN_CONFIG_OUTBOUND:         return "Outbound";
            case ADMIN_CONFIG_BYTES:            return "Bytes";
            case ADMIN_CONFIG_SEQUENCE:         return "Sequence for"; 
            case ADMIN_CONFIG_LOGOFF:           return "Logoff";
            case ADMIN_CONFIG_LOGON:            return "Logon";
            case ADMIN_CONFIG_SSL:              return "Use SSL connection";

            case ADMIN_CONFIG_LOGON_PAGE:       return "Logon";
            case ADMIN_CONFIG_GLOBAL:           return "Global";
            case ADMIN_CONFIG_TRACE_DIR:        return "Directory of trace files"; 
            // ADMIN_CONFIG_COMMON reads "General" here while LISTEN_COMMON reads "Common"; the two
            // ids stay separate even though German uses "Allgemein" for both.
            case ADMIN_CONFIG_COMMON:           return "General"; 
            case ADMIN_COMMON_TIMEOUT:          return "Timeout"; 
            case ADMIN_COMMON_SECONDS:          return "Seconds"; 
            case ADMIN_COMMON_BUFFER_SIZE:      return "Transfer buffer size";
            case ADMIN_COMMON_MAX_IO:           return "Max. SQL IO's"; 
            case ADMIN_COMMON_LOGON_DEFAULT:    return "User logon default"; 
            case ADMIN_COMMON_SHOW_LOGON:       return "Show user logon dialog";
            case ADMIN_COMMON_BIG_CHAR:         return "Userid/Password to uppercase"; 
            case ADMIN_COMMON_USER_NAME:        return "User ID:";
            case ADMIN_COMMON_TRACE:            return "Trace"; 
            case ADMIN_COMMON_WRITE_TRACE:      return "Write trace file"; 
            case ADMIN_COMMON_TRANSMISSION:     return "Transfer";
            case ADMIN_COMMON_CRC:              return "CRC Cyclic Redundancy Check"; 
            case ADMIN_COMMON_COMP_DATA:        return "Compressed data transfer"; 
            case ADMIN_COMMON_EBSDICASCII:      return "Code page EBCDIC to ASCII";
            case ADMIN_COMMON_ASCIIEBSDIC:      return "Code page ASCII to EBCDIC";
            case ADMIN_COMMON_SHOW_CHANGE_PWD:  return "Allow password changing";
            case ADMIN_COMMON_HOST_STATISTIC:   return "Statistics";
            case ADMIN_COMMON_WRITE_HOST_STATISTIC: return "Send statistics to host";
            case ADMIN_COMMON_USE_WINDOWS_USER: return "Use logon name";
            case ADMIN_COMMON_USERID_AS_SQLID:  return "Use userid as SQLID";
            case ADMIN_COMMON_TRACE_DRIVER:     return "Trace (for driver information)";
            case ADMIN_COMMON_TRACE_CONNECTION: return "Trace (for connection)";
            case ADMIN_COMMON_MBCS:             return "Multi Byte Character Set";
            case ADMIN_COMMON_USE_MBCS:         return "Use MBCS Feature";
            
            case ADMIN_CONFIG_JDBC:             return "JDBC";
            case ADMIN_JDBC_HOSTTYPE:           return "Host data base"; 
            case ADMIN_JDBC_ENGINE:             return "%mainname SQL-Engine"; 
            case ADMIN_JDBC_DB2:                return "DB2";
            case ADMIN_JDBC_SQLDS:              return "SQL/DS";  
            case ADMIN_JDBC_COMMON_SETTINGS:    return "General settings"; 
            case ADMIN_JDBC_SHOW_STATUS:        return "Show status window"; 
            case ADMIN_JDBC_OWNER_AS_PREFIX:    return "Use creator as prefix for table name";
            case ADMIN_JDBC_FOR_DB2_AND_SQLDS:  return "Host data base settings"; 
            case ADMIN_JDBC_SUPPORT_TRANSACTION:return "Support transactions"; 
            case ADMIN_JDBC_LANGUAGE:           return "Language"; 
            case ADMIN_JDBC_ERRORDIR:           return "Error file directory"; 
            case ADMIN_JDBC_GERMAN:             return "Deutsch";
            case ADMIN_JDBC_ENGLISH:            return "English (UK)";
            case ADMIN_JDBC_ITALIANO:           return "Italiano";
            case ADMIN_JDBC_FRANCAIS:           return "Français";  
            case ADMIN_JDBC_AMERICAN:           return "English (USA)";
            case ADMIN_JDBC_BACKGROUND_COMMUNICATION:return "Background Communication";
            case ADMIN_JDBC_FIXED_FIELD_SIZE:   return "Fixed field size";
            case ADMIN_JDBC_USE_INDEX_INFORMATION: return "Use index information";

            case ADMIN_CONFIG_LICENCE:          return "Licence codes"; 
            case ADMIN_LICENCE:                 return "%mainname PC Licence"; 
            case ADMIN_LICENCE_ACTIVATION_KEY:  return "Activation Key"; 
            case ADMIN_LICENCE_FEATURE_CODE:    return "Feature Code"; 
            case ADMIN_LICENCE_CUSTOMER:        return "Customer";
            case ADMIN_LICENCE_EXPIRATION_DATE: return "Expiration date";

            case ADMIN_CONFIG_LISTEN:           return "%mainname JListener";
            case ADMIN_LISTEN_HOST_CMD:         return "Host command";
            case ADMIN_LISTEN_SQL_STMT:         return "SQL statement";
            case ADMIN_LISTEN_CALL_CLASS:       return "Class to be called";
            case ADMIN_LISTEN_NEW:              return "New";
            case ADMIN_LISTEN_DELETE:           return "Delete";
            case ADMIN_LISTEN_CHANGE:           return "Change";


            case LISTEN_TcALISTEN:              return "%mainname JListener";
            case LISTEN_COMMON:                 return "Common";
            case LISTEN_PCNAME_SET:             return "PC Name was set to: ";
            case LISTEN_PORT_SET:               return "TCP/IP port was set to: ";
            case LISTEN_NO_REQUEST_REGISTERED:  return "No tasks were registered to the host.";
            // Unlike the American text, this one keeps a space between "by" and the $+LF+$ marker.
            case LISTEN_ABOUT_TcACCESS:         return "%mainname$+LF+$JListener$+LF+$%s$+LF+$%copyrightdate by $+LF+$%copyrightname";
            case LISTEN_SETTINGS:               return "Settings";
            case LISTEN_COMMON_SETTINGS:        return "Common";
            case LISTEN_COMMON_PCNAME:          return "Local PC identifier"; 
            case LISTEN_COMMON_PORT:            return "Port:"; 
            case LISTEN_COMMON_REGISTER_INTERVAL: return "Interval for testing validity of host task registration"; 
            case LISTEN_COMMON_SESSION_INTERVAL:return "Interval for trying connection establishments if host is unreachable";
            case LISTEN_COMMON_ADDRESS:         return "Address:"; 
            case LISTEN_REQUEST_NAME:           return "Task name"; 
            case LISTEN_NEW:                    return "New"; 
            case LISTEN_EDIT:                   return "Edit"; 
            case LISTEN_DELETE:                 return "Delete"; 
            case LISTEN_EDIT_SINGLE_REQUEST:    return "Edit task"; 
            case LISTEN_ADD_SINGLE_REQUEST:     return "Add task";
            case LISTEN_REQUEST:                return "Task";
            case LISTEN_ACTIVATED:              return "Active";
            case LISTEN_SQL_STMT:               return "SQL statement"; 
            case LISTEN_CALL_CLASS:             return "Class to be called"; 
            case LISTEN_WANT_DELETE:            return "Deleting task '%s' ?";
            case LISTEN_EXTENDED:               return "Extended";
            case LISTEN_EXTENDED_CONFIG:        return "Configuration file to use";
            case LISTEN_EXTENDED_TASK:          return "Task file to use";
            case LISTEN_EXTENDED_LOGFILE:       return "Directory and name of protocol file";
            case LISTEN_EXTENDED_LOG:           return "Write protocol file";

            // Same quote structure as the German pair: "Task '" + task + "': sql-statement
            // executed ... to class '" + class.
            case LISTEN_REQUEST_EXECUTED:       return "Task '";
            case LISTEN_RESULT_TO_CLASS:        return "': sql-statement executed and passed ResultSet rs to class '";

            case LISTEN_LISTENING_CANCELED:     return "Connecting to %mainname server was canceled.";
            case LISTEN_REGISTER_SUCCESSFULL:   return "Registered to host";
            case LISTEN_REGISTER_FAILED:        return "Error at registering to host";
            case LISTEN_DEREGISTER_SUCCESSFULL: return "Unregistered from host";
            case LISTEN_DEREGISTER_FAILED:      return "Error at unregistering from host";
            case LISTEN_PARAMETER:              return "Parameters: ";
            case LISTEN_PREPARE_DATA_FAILED:    return "Error preparing host data";
            case LISTEN_BEGINNING_REQUEST:      return "Starting task";
            case LISTEN_CLEAR_REQUEST_FAILED:   return "Error sending task execution result";
            case LISTEN_COMMON_CHMANAGER:       return "End host session after each usage"; 
            case LISTEN_NO_NEW_AS_TASK_RUNS:    return "Task '%s' can't be created, as a task with the same name is actually executed.";
            case LISTEN_NO_EDIT_AS_TASK_RUNS:   return "Task '%s' can't be edited, as a task with the same name is actually executed.";
            case LISTEN_NO_DELETE_AS_TASK_RUNS: return "Task '%s' cant't be deleted, as a task with the same name is actually executed.";
            case LISTEN_NO_STOP_LISTEN_AS_TASK_RUNS: return "Stop listen can't be performed, as at least one task is actually executed.";
            case LISTEN_NO_EXIT_AS_TASK_RUNS:       return "%mainname JListener can't be terminated, as at least one task is actually executed.";
            case LISTEN_CALLED_METHOD:          return "Calling ";
            case LISTEN_RETURNS:                return "returned : ";

            case LISTEN_LISTENER_STARTED:       return "Program start of %mainname JListener V";
            case LISTEN_TASK_PROCESSING_STARTED: return "Starting request processing";
            case LISTEN_TASK_PROCESSING_STOPPED:return "Request processing stopped";
            case LISTEN_TCPIP_LISTENING:        return "TCP/IP listener on PC";
            case LISTEN_TCPIP_LISTENING_STARTED:return "started";
            case LISTEN_TCPIP_LISTENING_STOPPED:return "stopped";
            case LISTEN_TASKS:                  return "Tasks";
            case LISTEN_START_STOP_LISTEN:      return "Start/stop request processing"; 
            case LISTEN_TASK_LIST:              return "Task list";
            case LISTEN_TEST_REQUEST_ERROR:     return "Error requesting begin of task execution";
            case LISTEN_REQUEST_ENDED:          return "Task ended";
            case LISTEN_NO_TCPIP_IN_CONFIG:     return "The %mainname configuration file was not set properly.$+LF+$This version only supports the TCP/IP protocol.$+LF+$Set the type of host link to TCP/IP and retry starting the task processing.";
            // Five switches, one per line. The lines are separated by $+LF+$, and the first line
            // is a heading.
            case LISTEN_START_PARAMETER:        return "Parameter for Listen:$+LF+$/? : shows this help$+LF+$/sp : starts listening automatically$+LF+$/id:username : sets the username for the logon dialog$+LF+$/pw:password : sets the password for the logon dialog$+LF+$/nl : Logon dialog will not be shown";

            case LISTEN_COMMON_HOST_CONNECTION: return "Host connection for task start"; 
            // Worked through BBUReplace: "Polling via " is 12 characters, so the token is found at
            // index 12 and the text resumes at 21 with " session".
            case LISTEN_COMMON_POLLING:         return "Polling via %mainname session"; 
            case LISTEN_COMMON_TCPIP_LISTENER:  return "TCP/IP Listener"; 
            case LISTEN_POLLING:                return "Host polling"; 
            case LISTEN_POLLING_INTERVAL:       return "Interval:";
            case LISTEN_CONTINUE:               return "Continue polling after task execution"; 
            case LISTEN_SECONDS:                return "Seconds";
            case LISTEN_MINUTES:                return "Minutes";
            case LISTEN_HOURS:                  return "Hours";

            case LISTEN_REGISTER_CHECK:         return "Testing validity of task registrations on host";
            case LISTEN_HOST_UNREACHABLE:       return "Host is currently unreachable";
            case LISTEN_HOST_REACHED:           return "Host could be reached again";
            case LISTEN_MISSING_HOST_REGISTRATION: return "Missing host registration";
            case LISTEN_TRY_TO_REACH_HOST:      return "Try to reach host";

            case TELNET_TITLE:                  return "%mainname TN3270";
            case TELNET_ABOUT:                  return "%mainname$+LF+$TELNET3270$+LF+$%s$+LF+$%copyrightdate by$+LF+$%copyrightname";

            case TN3270_MENU_ACTION:            return "Action";
            case TN3270_MENU_CONNECT:           return "Connect";
            case TN3270_MENU_DISCONNECT:        return "Disconnect";
            case TN3270_MENU_TRACE:             return "Trace";
            case TN3270_MENU_COMMANDS:          return "Commands"; 
            case TN3270_MENU_ENTER:             return "Enter";
            case TN3270_MENU_CLEAR:             return "Clear";
            case TN3270_MENU_RESET:             return "Reset";
            case TN3270_MENU_PAKEYS:            return "PA Keys";
            case TN3270_MENU_PA1:               return "PA1";
            case TN3270_MENU_PA2:               return "PA2";
            case TN3270_MENU_PA3:               return "PA3";
            case TN3270_MENU_PFKEYS:            return "PF Keys";
            case TN3270_MENU_ABOUT:             return "About";
            case TN3270_MENU_ABOUT_TcACCESS:    return "%mainname Telnet";
            case TN3270_MENU_ABOUT_HELP:        return "Help";
            case TN3270_MENU_ABOUT_CERTIFICATE: return "SSL Server certificate";

            case ADMIN_SEQUENCE_KEYSTROKE:      return "Key stroke";
            case ADMIN_SEQUENCE_WAITSTRING:     return "Wait string";
            case ADMIN_SEQUENCE_WAITTIME:       return "Wait time";
            // Lower case " seconds" here and in the American table; German " Sekunden" and French
            // " Secondes" are capitalised, and each keeps the leading space.
            case ADMIN_SEQUENCE_SECONDS:        return " seconds";
            case ADMIN_SEQUENCE_GIVENUSERNAME:  return "Given user name";
            case ADMIN_SEQUENCE_GIVENPASSWORD:  return "Given password";
            case ADMIN_SEQUENCE_GIVENNEWPASSWORD: return "Given new password";

            case ADMIN_SEQUENCE_SPECIALKEY:     return "Special key";
            case ADMIN_SEQUENCE_CURSORLEFT:     return "Cursor left";
            case ADMIN_SEQUENCE_CURSORRIGHT:    return "Cursor right";
            case ADMIN_SEQUENCE_CURSORUP:       return "Cursor up";
            case ADMIN_SEQUENCE_CURSORDOWN:     return "Cursor down";

            case ADMIN_SEQUENCE_TABFORWARD:     return "Tab forward";
            case ADMIN_SEQUENCE_TABBACKWARD:    return "Tab backward";
            case ADMIN_SEQUENCE_NEWLINE:        return "New Line";
            case ADMIN_SEQUENCE_CURSORHOME:     return "Cursor Home"; 
            case ADMIN_SEQUENCE_ENTER:          return "ENTER";

            case ADMIN_SEQUENCE_CLEAR:          return "CLEAR";
            case ADMIN_SEQUENCE_RESET:          return "RESET";
            case ADMIN_SEQUENCE_PA1:            return "PA1";
            case ADMIN_SEQUENCE_PA2:            return "PA2";
            case ADMIN_SEQUENCE_PFNN:           return "PF";

            case ADMIN_SEQUENCE_WAITKBFREE:     return "Wait for free keyboard";

            case ADMIN_SEQUENCE_LOGON:          return "Logon sequence";
            case ADMIN_SEQUENCE_LOGOFF:         return "Logoff sequence";
            case ADMIN_SEQUENCE_INSERT:         return "Insert";
            case ADMIN_SEQUENCE_APPEND:         return "Append";
            case ADMIN_SEQUENCE_EDIT:           return "Edit";
            case ADMIN_SEQUENCE_DELETE:         return "Delete";
            case ADMIN_SEQUENCE_EDIT3270COMMAND:return "Edit 3270 command";
            case ADMIN_SEQUENCE_LOAD_SEQUENCE:  return "Load sequence";
            case ADMIN_SEQUENCE_SAVE_SEQUENCE:  return "Save sequence"; 

            case ADMIN_AVAILABLE_CNFS:          return "Available configuration files";
            case ADMIN_CHOOSE_CNF:              return "Select configuration file";
            case ADMIN_SLOT_NAME:               return "Name of configuration file";
            case ADMIN_INFO:                    return "JAVA %mainname configuration$+LF+$%s$+LF+$%copyrightdate by$+LF+$%copyrightname";
            case ADMIN_SAVE_CHANGES:            return "The configuration file has been changed.$+LF+$Save the changes?";

            case ADMIN_COMMON_INTERNATIONAL:       return "500  - International (Swiss)";
            case ADMIN_COMMON_USA:                 return "037  - US English";
            case ADMIN_COMMON_GERMANY_AUSTRIA:     return "273  - Germany/Austria";
            case ADMIN_COMMON_DANMARK_NORWAY:      return "277  - Danmark/Norway";
            case ADMIN_COMMON_SWEDEN_FINLAND:      return "278  - Sweden/Finnland";
            case ADMIN_COMMON_ITALY:               return "280  - Italy";
            case ADMIN_COMMON_SPAIN:               return "284  - Spain";
            case ADMIN_COMMON_UK:                  return "285  - UK English";
            case ADMIN_COMMON_FRANCE:              return "297  - France";
            case ADMIN_COMMON_SWITZERLAND:         return "500  - Swiss GR/FR";
            // English calls this entry "User modified code page" where German says
            // "Benutzerdefinierte Tabelle"; both lack a leading number, unlike every other code
            // page label.
            case ADMIN_COMMON_USER_DEFINED:        return "User modified code page";
            case ADMIN_COMMON_LATIN1:              return "850  - Latin-1";
            case ADMIN_COMMON_ARABIC:              return "420  - Arabic";
            case ADMIN_COMMON_TURKEY:              return "859  - Turkey";
            case ADMIN_COMMON_EASTEUROPE:          return "870  - East Europe";
            case ADMIN_COMMON_GREEK:               return "875  - Greek";
            case ADMIN_COMMON_WINDOWS:             return "1252 - IBM Ansi";
            case ADMIN_COMMON_HEBREW:              return "424  - Hebrew";
            case ADMIN_COMMON_THAI:                return "1160 - Thai";
            case ADMIN_COMMON_AGPM:                return "8888 - France (international)";

            case ADMIN_COMMON_EURO_INTERNATIONAL:  return "1148 - International (Swiss) (Euro)";
            case ADMIN_COMMON_EURO_USA:            return "1140 - US English (Euro)";
            case ADMIN_COMMON_EURO_GERMANY_AUSTRIA:return "1141 - Germany/Austria (Euro)";
            case ADMIN_COMMON_EURO_DANMARK_NORWAY: return "1142 - Danmark/Norway (Euro)";
            case ADMIN_COMMON_EURO_SWEDEN_FINLAND: return "1143 - Sweden/Finnland (Euro)";
            case ADMIN_COMMON_EURO_ITALY:          return "1144 - Italy (Euro)";
            case ADMIN_COMMON_EURO_SPAIN:          return "1145 - Spain (Euro)";
            case ADMIN_COMMON_EURO_UK:             return "1146 - UK Englisch (Euro)";
            case ADMIN_COMMON_EURO_FRANCE:         return "1147 - France (Euro)";
            case ADMIN_COMMON_EURO_SWITZERLAND:    return "1148 - Swiss GR/FR (Euro)";

            case ADMIN_CONFIG_SQL:                 return "SQL settings";
            case ADMIN_SQL_DB2:                    return "DB2 system tables (views)";
            case ADMIN_SQL_DB2_TABLES:             return "'SYSTABLES'";
            case ADMIN_SQL_DB2_COLUMNS:            return "'SYSCOLUMNS'";
            case ADMIN_SQL_DB2_INDICES:            return "'SYSINDEXES'";
            case ADMIN_SQL_DB2_KEYS:               return "'SYSKEYS'";
            case ADMIN_SQL_SQLDS:                  return "SQL/DS system tables (views)";
            case ADMIN_SQL_SQLDS_CATALOG:          return "'SYSCATALOG'";
            case ADMIN_SQL_SQLDS_COLUMNS:          return "'SYSCOLUMNS'";
            case ADMIN_SQL_SQLDS_INDICES:          return "'SYSINDEXES'";

            default:                            return "<<< Unknown String Id >>>";
        }
    }

    /**
     * French table, selected by 'F'.
     */
    static String FrenchLoadString(int nStringId)
    {
        switch (nStringId)
        {
            case STR_FILE:                      return "Fichier";
            case STR_OPEN:                      return "Ouvrir";
            case STR_END:                       return "Sortie";
            case STR_OK:                        return "OK";
            case STR_CANCEL:                    return "Annuler";
            case STR_VIEW:                      return "Visualiser";
            case STR_SEARCH:                    return "Trouver";
            case STR_SELECT:                    return "Selectionner";

            case STR_COPY:                      return "Copier";
            case STR_PRINT:                     return "Impression";

            case STR_BACKESC:                   return "Arrière";
            case STR_EXIT:                      return "Sortie";
            case STR_CLOSE:                     return "Fermer";

            case STR_CREATE:                    return "Créer";
            case STR_DELETE:                    return "Effacer";
            case STR_GOTO:                      return "Aller à";
            case STR_UPDATE:                    return "Modifier";

            case STR_YES:                       return "Oui";
            case STR_NO:                        return "Non";

            case STR_BACK:                      return "Arrière";
            case STR_QUESTION:                  return "Question";
            case STR_READ_ONLY:                 return "(lecture seulement)";

            case STR_CONTENT:                   return "Contenus";
            case STR_INDEX:                     return "Index";
            case STR_TcACCESS:                  return "%mainname";
            case STR_TcACCESS_JDBC:             return "%mainname JDBC";

            case STR_NEW:                       return "Nouveau";
            case STR_ADD:                       return "Ajouter";
            case STR_HELP:                      return "Aide";

            case STR_LOAD:                      return "Charger";
            case STR_SAVE:                      return "Sauvegarder";
            case STR_SAVE_AS:                   return "Sauvegarder en ...";
            case STR_INFO:                      return "Info";
            case STR_CAUTION:                   return "Attention";

            case STR_TOOLBAR:                   return "Barre d'outils";
            case STR_STATUSBAR:                 return "Ligne de Statut"; 


            case STR_MSG_ERROR:                 return "Erreur";
            case STR_MSG_INFO:                  return "Information";
            case STR_MSG_ABORT:                 return "Finir";

            case STR_STAT_READY:                return "Terminé";
            case STR_STAT_CANCELLED:            return "Annulé";
            case STR_STAT_ABORTED:              return "Abandonné";
            case STR_STAT_SQL_QUERY:            return "Requête hôte SQL"; 

            case COMMHD_TITLE:                  return "%mainname Communication Handler";
            case COMMHD_TERMINATE_ANYWAY1:      return "Une requête hôte est en cours..."; 
            case COMMHD_TERMINATE_ANYWAY2:      return "Voulez-vous réellement terminer ?";

            case STR_MENU_ACTION:               return "Action";
            case STR_MENU_FULL_LOG:             return "Full Log";
            case STR_MENU_FONT:                 return "Font";
            case STR_MENU_UNCOND_TERM:          return "Unconditional Termination";
            case STR_MENU_ABOUT:                return "Aide";

            case ABOUT_ABOUT_TcACCESS:          return "Au sujet de %mainname";
            case ABOUT_ABOUT_TcACCESS_TEXT:     return "%mainname$+LF+$Communication Handler$+LF+$%s$+LF+$%copyrightdate par$+LF+$%copyrightname";

            case LOGON_START_SESSION:           return "Allouer une session";
            case LOGON_USERNAME:                return "Identifiant utilisateur";
            case LOGON_PASSWORD:                return "Mot de passe"; 

            case LOGON_START:                   return "Démarrage Gestionnaire de Communications PC";
            case LOGON_SEND3270:                return "Transmission séquence de connexion 3270";
            // The token ends this sentence, so after it the text resumes at the string's length
            // and BBUReplace appends nothing behind the product text.
            case LOGON_CREATESESSION:           return "Affectation de session avec le gestionnaire de Communication Host de %mainname"; 
            case LOGON_USERAUTHEN:              return "Authentification d'utilisateur en cours";
            case LOGON_SUCCESS:                 return "Affectation de session Hôte réussie";
            case LOGON_USER_LOGON:              return "Connexion utilisateur";
            case LOGON_USER_CHANGE_PASSWORD:    return "Changer le mot de passe";
            case LOGON_CREATESESSION1:          return "Affectation de session avec le gestionnaire";
            // This second half begins with lower case "de" and puts the token at its end, while
            // the German and English second halves begin with the token.
            case LOGON_CREATESESSION2:          return "de Communication Host de %mainname";
            case LOGON_TRANSMIT3270LOGONSEQUENCE: return "Transmission séquence de connexion 3270";

            case ERROR_HELP_FILE_NOT_FOUND:     return "Fichier d'aide introuvable";  
            case ERROR_APPL_ERROR:              return "Erreur de l'application"; 
            case ERROR_COMM_ERROR:              return "Erreur du gestionnaire de communication"; 
            case ERROR_ERR_FILE_CORRUPTED:      return "Fichier de message d'erreur corrompu"; 
            case ERROR_TOKENLIST:               return "Erreur token list:";
            // The labels are padded so every colon sits at index 13. "Code d'erreur" is 13
            // characters, "Détecté par" gets two spaces and "Message" gets six.
            case ERROR_CODE:                    return "Code d'erreur: X'%08X'";
            case ERROR_DETECTED_BY:             return "Détecté par  : %s";
            case ERROR_MESSAGE:                 return "Message      : %s";

            case ADMIN_LOGON:                   return "Connexion administrateur";
            case ADMIN_LOGON_PASSWORD:          return "Mot de passe";
            case ADMIN_LOGON_CHANGE_PASSWORD:   return "Changer le mot de passe";
            case ADMIN_LOGON_NEW_PASSWORD:      return "Nouveau mot de passe"; 
            case ADMIN_LOGON_VERIFY_NEW_PASSWORD: return "Vérifier nouveau mot de passe";
            case ADMIN_LOGON_ADMIN_LOGON_NEEDED: return "Les fonctions d'administration nécessitent un logon"; 
            case ADMIN_FILE_READ_ERROR:         return "Erreur lecture fichier '%s'.";
            case ADMIN_FILE_WRITE_ERROR:        return "Erreur écriture fichier '%s'.$+LF+$Les modifications ne sont pas sauvegardées.";

            // The French ADMIN_CONFIG texts use "définition", where German uses "Konfiguration",
            // English "configuration" and Italian "setup".
            case ADMIN_CONFIG:                  return "JAVA %mainname définition";
            case ADMIN_CONFIG_ADMIN:            return "JAVA %mainname définition (avec l'autorisation d'administrateur)"; 
            case ADMIN_CONFIG_NOT_ADMIN:        return "JAVA %mainname définition (sans l'autorisation d'administrateur)";
            case ADMIN_CONFIG_CONNECTION_TYPE:  return "Type de lien hôte"; 
            case ADMIN_CONFIG_TYPE:             return "Type de lien"; 
            case ADMIN_CONFIG_HOST_ADR:         return "Adresse hôte";
            case ADMIN_CONFIG_HOST_PORT:        return "Port"; 
            case ADMIN_CONFIG_START_TRANS:      return "Transaction initiale";
            case ADMIN_CONFIG_LU_NAME:          return "Nom LU"; 
            case ADMIN_CONFIG_PAKET_SIZES:      return "Tailles de Paquets";
            case ADMIN_CONFIG_INBOUND:          return "Inbound";
            case ADMIN_CONFIG_OUTBOUND:         return "Outbound";
            case ADMIN_CONFIG_BYTES:            return "Octets";
            case ADMIN_CONFIG_SEQUENCE:         return "Séquence de"; 
            case ADMIN_CONFIG_LOGOFF:           return "déconnexion";
            case ADMIN_CONFIG_LOGON:            return "connexion";
            case ADMIN_CONFIG_SSL:              return "Connexion en mode SSL"; 

            case ADMIN_CONFIG_LOGON_PAGE:       return "Connexion";
            case ADMIN_CONFIG_GLOBAL:           return "Global";
            case ADMIN_CONFIG_TRACE_DIR:        return "Répertoire de fichier de trace"; 
            case ADMIN_CONFIG_COMMON:           return "Général"; 
            case ADMIN_COMMON_TIMEOUT:          return "Hors délai"; 
            case ADMIN_COMMON_SECONDS:          return "Secondes"; 
            case ADMIN_COMMON_BUFFER_SIZE:      return "Taille tampon de transfert";  
            case ADMIN_COMMON_MAX_IO:           return "Max. SQL IO's"; 
            case ADMIN_COMMON_LOGON_DEFAULT:    return "Connexion par défaut de l'utilisateur"; 
            case ADMIN_COMMON_SHOW_LOGON:       return "Montrer le dialogue de logon";
            case ADMIN_COMMON_BIG_CHAR:         return "Identification utilisateur/mot de passe en majuscules";
            case ADMIN_COMMON_USER_NAME:        return "Identifiant utilisateur:";
            // ADMIN_COMMON_TRACE and its two qualified variants read "Fichier de suivi" in French,
            // where the other full tables keep the word "Trace".
            case ADMIN_COMMON_TRACE:            return "Fichier de suivi"; 
            case ADMIN_COMMON_WRITE_TRACE:      return "Ecrire fichier de suivi";
            case ADMIN_COMMON_TRANSMISSION:     return "Transmission";
            case ADMIN_COMMON_CRC:              return "Contrôle de redondance cyclique CRC"; 
            case ADMIN_COMMON_COMP_DATA:        return "Transfert de données compressées";
            case ADMIN_COMMON_EBSDICASCII:      return "Table de traduction EBCDIC vers ASCII";
            case ADMIN_COMMON_ASCIIEBSDIC:      return "Table de traduction ASCII vers EBCDIC";
            case ADMIN_COMMON_SHOW_CHANGE_PWD:  return "Permettre la modification du mot de passe";
            case ADMIN_COMMON_HOST_STATISTIC:   return "Statistiques";
            case ADMIN_COMMON_WRITE_HOST_STATISTIC: return "Envoyer les statistiques vers le hôte";
            case ADMIN_COMMON_USE_WINDOWS_USER: return "Utiliser le nom de l'utilisateur";
            case ADMIN_COMMON_USERID_AS_SQLID:  return "Utiliser identifiant utilisateur pour SQLID";
            case ADMIN_COMMON_TRACE_DRIVER:     return "Fichier de suivi (pour informations en général)";
            case ADMIN_COMMON_TRACE_CONNECTION: return "Fichier de suivi (pour connexion)";
            case ADMIN_COMMON_MBCS:             return "Multi Byte Character Set";
            case ADMIN_COMMON_USE_MBCS:         return "Utiliser MBCS";

            case ADMIN_CONFIG_JDBC:             return "JDBC";
            case ADMIN_JDBC_HOSTTYPE:           return "Base de données hôte"; 
            case ADMIN_JDBC_ENGINE:             return "%mainname SQL-Engine"; 
            case ADMIN_JDBC_DB2:                return "DB2";
            case ADMIN_JDBC_SQLDS:              return "SQL/DS";  
            case ADMIN_JDBC_COMMON_SETTINGS:    return "Paramètres générals"; 
            case ADMIN_JDBC_SHOW_STATUS:        return "Afficher fenêtre des statuts"; 
            case ADMIN_JDBC_OWNER_AS_PREFIX:    return "Utiliser le créateur comme préfix pour le nom de table";
            case ADMIN_JDBC_FOR_DB2_AND_SQLDS:  return "Réglages base de données hôte"; 
            case ADMIN_JDBC_SUPPORT_TRANSACTION:return "Supporter transactions"; 
            case ADMIN_JDBC_LANGUAGE:           return "Langage"; 
            case ADMIN_JDBC_ERRORDIR:           return "Répertoire de fichier de message d'erreur"; 
            case ADMIN_JDBC_GERMAN:             return "Deutsch";
            case ADMIN_JDBC_ENGLISH:            return "English (UK)";
            case ADMIN_JDBC_ITALIANO:           return "Italiano";
            case ADMIN_JDBC_FRANCAIS:           return "Français";  
            case ADMIN_JDBC_AMERICAN:           return "English (USA)";
            case ADMIN_JDBC_BACKGROUND_COMMUNICATION:return "Communication en arrière-plan";
            case ADMIN_JDBC_FIXED_FIELD_SIZE:   return "Taille de champs définis";
            case ADMIN_JDBC_USE_INDEX_INFORMATION: return "Utiliser les informations d`indexe";

            case ADMIN_CONFIG_LICENCE:          return "Codes Licence"; 
            case ADMIN_LICENCE:                 return "Licence %mainname PC"; 
            case ADMIN_LICENCE_ACTIVATION_KEY:  return "Code d'activation"; 
            case ADMIN_LICENCE_FEATURE_CODE:    return "Code de fonctions"; 
            case ADMIN_LICENCE_CUSTOMER:        return "Client";
            case ADMIN_LICENCE_EXPIRATION_DATE: return "Date d'expiration";

            case ADMIN_CONFIG_LISTEN:           return "%mainname JListener";
            case ADMIN_LISTEN_HOST_CMD:         return "Commande d`hôte";
            case ADMIN_LISTEN_SQL_STMT:         return "Commande SQL";
            case ADMIN_LISTEN_CALL_CLASS:       return "Class à démarrer";
            case ADMIN_LISTEN_NEW:              return "Ajouter";
            case ADMIN_LISTEN_DELETE:           return "Supprimer";
            case ADMIN_LISTEN_CHANGE:           return "Editer";

            case LISTEN_TcALISTEN:              return "%mainname JListener";
            case LISTEN_COMMON:                 return "Général";
            case LISTEN_PCNAME_SET:             return "Le nom PC est: ";
            case LISTEN_PORT_SET:               return "Le port TCP/IP est: ";
            case LISTEN_NO_REQUEST_REGISTERED:  return "Pas des tâches enregistré sur l'hôte.";
            case LISTEN_ABOUT_TcACCESS:         return "%mainname$+LF+$JListener$+LF+$%s$+LF+$%copyrightdate par$+LF+$%copyrightname";
            case LISTEN_SETTINGS:               return "Paramètres";
            case LISTEN_COMMON_SETTINGS:        return "Général";
            case LISTEN_COMMON_PCNAME:          return "Identificateur PC local"; 
            case LISTEN_COMMON_PORT:            return "Port:"; 
            case LISTEN_COMMON_REGISTER_INTERVAL: return "Intervalle pour vérifier la registration correcte de la tâche sur le hôte"; 
            case LISTEN_COMMON_SESSION_INTERVAL:return "Intervalle pour essayer d'établir une connexion avec le hôte";
            case LISTEN_COMMON_ADDRESS:         return "Adresse:"; 
            case LISTEN_REQUEST_NAME:           return "Nom de la tâche"; 
            case LISTEN_NEW:                    return "Ajouter"; 
            case LISTEN_EDIT:                   return "Editer"; 
            case LISTEN_DELETE:                 return "Supprimer"; 
            case LISTEN_EDIT_SINGLE_REQUEST:    return "Editer la tâche"; 
            case LISTEN_ADD_SINGLE_REQUEST:     return "Ajouter une tâche";
            case LISTEN_REQUEST:                return "Tâche";
            case LISTEN_ACTIVATED:              return "Active";
            case LISTEN_SQL_STMT:               return "Commande SQL"; 
            case LISTEN_CALL_CLASS:             return "Class à démarrer"; 
            case LISTEN_WANT_DELETE:            return "Voulez-vous vraiment supprimer la tâche '%s' ?";
            case LISTEN_EXTENDED:               return "Etendue";
            case LISTEN_EXTENDED_CONFIG:        return "Fichier de configuration à utiliser";
            case LISTEN_EXTENDED_TASK:          return "Fichier de tâche à utiliser";
            case LISTEN_EXTENDED_LOGFILE:       return "Nom du répertoire et fichier de protocole";
            case LISTEN_EXTENDED_LOG:           return "Ecrire un fichier de protocole";

            // The French pair is shorter, "Tâche '" + task + "': à class '" + class, but keeps the
            // same quotes as the other languages, so text joined around it lines up in every
            // language.
            case LISTEN_REQUEST_EXECUTED:       return "Tâche '";
            case LISTEN_RESULT_TO_CLASS:        return "': à class '";

            case LISTEN_LISTENING_CANCELED:     return "Connexion annulée avec le serveur %mainname.";
            case LISTEN_REGISTER_SUCCESSFULL:   return "Enregistré sur l'hôte";
            case LISTEN_REGISTER_FAILED:        return "Erreur lors de l'enregistrement sur l'hôte";
            case LISTEN_DEREGISTER_SUCCESSFULL: return "Déconnecté de l'hôte";
            case LISTEN_DEREGISTER_FAILED:      return "Erreur lors de la sortie du registre de l'hôte";
            case LISTEN_PARAMETER:              return "Paramètres: ";
            case LISTEN_PREPARE_DATA_FAILED:    return "Erreur lors de la préparation des données de l'hôte";
            case LISTEN_BEGINNING_REQUEST:      return "Démarrage des tâches";
            case LISTEN_CLEAR_REQUEST_FAILED:   return "Erreur lors de l'envoi des résultats de l'exécution des tâches";
            case LISTEN_COMMON_CHMANAGER:       return "Stopper la session vers l'hôte après chaque usage"; 
            // French words these three with the task name first and ends each with " !", where the
            // German, English and Italian texts end in a full stop.
            case LISTEN_NO_NEW_AS_TASK_RUNS:    return "Une tâche '%s' est en train de tourner et ne peut donc pas être ajoutée !";
            case LISTEN_NO_EDIT_AS_TASK_RUNS:   return "La tâche '%s' est en train de tourner et ne peut donc pas être editée !";
            case LISTEN_NO_DELETE_AS_TASK_RUNS: return "La tâche '%s' est en train de tourner et ne peut donc pas être supprimée !";
            // Here and in the next id, French splits the message into two lines with $+LF+$ where
            // other tables use one sentence.
            case LISTEN_NO_STOP_LISTEN_AS_TASK_RUNS: return "Une tâche est en train de tourner.$+LF+$Arrêter le traitement de la requête n'est pas possible.";
            case LISTEN_NO_EXIT_AS_TASK_RUNS:   return "Une tâche est en train de tourner.$+LF+$Sortir %mainname JListener n'est pas possible.";
            case LISTEN_CALLED_METHOD:          return "Démarrage de ";
            // Begins with a space instead of a word, so LISTEN_CALLED_METHOD ("Démarrage de ") and
            // the value between them determine the spacing.
            case LISTEN_RETURNS:                return " : ";

            // Worked through BBUReplace: "Démarrage du Listener " is 22 characters, so the token
            // is found at index 22 and the text resumes at 31 with " V".
            case LISTEN_LISTENER_STARTED:       return "Démarrage du Listener %mainname V";
            case LISTEN_TASK_PROCESSING_STARTED: return "Démarrage du traitement des requêtes";
            case LISTEN_TASK_PROCESSING_STOPPED:return "Traitement des requêtes arrêté";
            case LISTEN_TCPIP_LISTENING:        return "TCP/IP listener sur PC";
            case LISTEN_TCPIP_LISTENING_STARTED:return "démarré";
            case LISTEN_TCPIP_LISTENING_STOPPED:return "arrêté";
            case LISTEN_TASKS:                  return "Tâches";
            case LISTEN_START_STOP_LISTEN:      return "Démarrer/Arrêter le traitement de la requête"; 
            case LISTEN_TASK_LIST:              return "Liste des tâches";
            case LISTEN_TEST_REQUEST_ERROR:     return "Erreur lors du démarrage de la tache";
            case LISTEN_REQUEST_ENDED:          return "La tâche s'est bien déroulée";
            // $+LF+$ occurs once here, giving two lines, where the German, English, Italian and
            // American texts have three.
            case LISTEN_NO_TCPIP_IN_CONFIG:     return "Gestionnaire de communication hôte non disponible (TCP/IP ou Telnet 3270 seulement).$+LF+$Vérifier paramètres.";
            // The French help text uses xyz in the /id: and /pw: lines, where the other full
            // tables write username and password.
            case LISTEN_START_PARAMETER:        return "Paramètres pour Listen:$+LF+$/? : Description du paramètres$+LF+$/sp : Démarrage de la requête$+LF+$/id:xyz : Identité Utilisateur$+LF+$/pw:xyz : Mot de passe utilisateur$+LF+$/nl : Montrer le dialogue de logon";

            case LISTEN_COMMON_HOST_CONNECTION: return "Connexion à l'hôte pour démarrage de la tâche"; 
            case LISTEN_COMMON_POLLING:         return "Interrogation via la session %mainname"; 
            case LISTEN_COMMON_TCPIP_LISTENER:  return "TCP/IP Listener"; 
            case LISTEN_POLLING:                return "Interrogation de l'hôte"; 
            case LISTEN_POLLING_INTERVAL:       return "Intervalle:";
            case LISTEN_CONTINUE:               return "Continuer l'interrogation après l'exécution d'une tâche"; 
            case LISTEN_SECONDS:                return "Secondes";
            case LISTEN_MINUTES:                return "Minutes";
            case LISTEN_HOURS:                  return "Heures";

            case LISTEN_REGISTER_CHECK:         return "Teste de la registration correcte de la tâche sur le hôte";
            case LISTEN_HOST_UNREACHABLE:       return "Le hôte n'est pas accessible actuellement";
            case LISTEN_HOST_REACHED:           return "La connexion avec le hôte est établi de nouveau";
            case LISTEN_MISSING_HOST_REGISTRATION: return "Registration inexistante sur le hôte";
            case LISTEN_TRY_TO_REACH_HOST:      return "Essai d’établir une connexion avec le hôte";

            case TELNET_TITLE:                  return "%mainname TN3270";
            case TELNET_ABOUT:                  return "%mainname$+LF+$TELNET3270$+LF+$%s$+LF+$%copyrightdate par$+LF+$%copyrightname";

            case TN3270_MENU_ACTION:            return "Action";
            case TN3270_MENU_CONNECT:           return "Connect";
            case TN3270_MENU_DISCONNECT:        return "Disconnect";
            case TN3270_MENU_TRACE:             return "Trace";
            case TN3270_MENU_COMMANDS:          return "Commands"; 
            case TN3270_MENU_ENTER:             return "Enter";
            case TN3270_MENU_CLEAR:             return "Clear";
            case TN3270_MENU_RESET:             return "Reset";
            case TN3270_MENU_PAKEYS:            return "PA Keys";
            case TN3270_MENU_PA1:               return "PA1";
            case TN3270_MENU_PA2:               return "PA2";
            case TN3270_MENU_PA3:               return "PA3";
            case TN3270_MENU_PFKEYS:            return "PF Keys";
            case TN3270_MENU_ABOUT:             return "Aide";
            case TN3270_MENU_ABOUT_TcACCESS:    return "Au sujet de %mainname";
            case TN3270_MENU_ABOUT_HELP:        return "%mainname";
            case TN3270_MENU_ABOUT_CERTIFICATE: return "Certificat du serveur SSL";

            case ADMIN_SEQUENCE_KEYSTROKE:      return "Raccourci clavier";
            case ADMIN_SEQUENCE_WAITSTRING:     return "Attente chaîne de caractères";
            case ADMIN_SEQUENCE_WAITTIME:       return "Délai attente";
            case ADMIN_SEQUENCE_SECONDS:        return " Secondes";
            case ADMIN_SEQUENCE_GIVENUSERNAME:  return "Nom d'utilisateur donné";
            case ADMIN_SEQUENCE_GIVENPASSWORD:  return "Mot de passe donné";
            case ADMIN_SEQUENCE_GIVENNEWPASSWORD: return "Nouveau mot de passe donné";

            case ADMIN_SEQUENCE_SPECIALKEY:     return "Touche spéciale";
            case ADMIN_SEQUENCE_CURSORLEFT:     return "Curseur à gauche";
            case ADMIN_SEQUENCE_CURSORRIGHT:    return "Curseur à droite";
            case ADMIN_SEQUENCE_CURSORUP:       return "Curseur haut";
            case ADMIN_SEQUENCE_CURSORDOWN:     return "Curseur bas";

            case ADMIN_SEQUENCE_TABFORWARD:     return "Tabulation";
            case ADMIN_SEQUENCE_TABBACKWARD:    return "Tabulation inverse";
            case ADMIN_SEQUENCE_NEWLINE:        return "Nouvelle ligne";
            case ADMIN_SEQUENCE_CURSORHOME:     return "Curseur home"; 
            case ADMIN_SEQUENCE_ENTER:          return "ENTREE";

            case ADMIN_SEQUENCE_CLEAR:          return "CLEAR";
            case ADMIN_SEQUENCE_RESET:          return "RESET";
            case ADMIN_SEQUENCE_PA1:            return "PA1";
            case ADMIN_SEQUENCE_PA2:            return "PA2";
            case ADMIN_SEQUENCE_PFNN:           return "PF";

            case ADMIN_SEQUENCE_WAITKBFREE:     return "Attendre déblocage du clavier";

            case ADMIN_SEQUENCE_LOGON:          return "Séquence de connexion (Logon)";
            case ADMIN_SEQUENCE_LOGOFF:         return "Séquence de deconnexion (Logoff)";
            case ADMIN_SEQUENCE_INSERT:         return "Insérer";
            case ADMIN_SEQUENCE_APPEND:         return "Ajouter";
            case ADMIN_SEQUENCE_EDIT:           return "Editer";
            case ADMIN_SEQUENCE_DELETE:         return "Supprimer";
            case ADMIN_SEQUENCE_EDIT3270COMMAND:return "Editer commande 3270";
            case ADMIN_SEQUENCE_LOAD_SEQUENCE:  return "Charger séquence";
            case ADMIN_SEQUENCE_SAVE_SEQUENCE:  return "Sauvegarder séquence"; 

            case ADMIN_AVAILABLE_CNFS:          return "Fichiers de configuration disponibles";
            case ADMIN_CHOOSE_CNF:              return "Sélectionnez le fichier de configuration";
            case ADMIN_SLOT_NAME:               return "Nom du fichier de configuration";
            case ADMIN_INFO:                    return "JAVA %mainname définition$+LF+$%s$+LF+$%copyrightdate par$+LF+$%copyrightname";
            case ADMIN_SAVE_CHANGES:            return "Le fichier de configuration a été modifié.$+LF+$Voulez-vous le sauvegarder ?";

            case ADMIN_COMMON_INTERNATIONAL:       return "500  - International (Suisse)";
            case ADMIN_COMMON_USA:                 return "037  - Anglais (Etats-Unis)";
            case ADMIN_COMMON_GERMANY_AUSTRIA:     return "273  - Allemand/Autrichien";
            case ADMIN_COMMON_DANMARK_NORWAY:      return "277  - Danois/Norvégien";
            case ADMIN_COMMON_SWEDEN_FINLAND:      return "278  - Suédois/Finlandais";
            case ADMIN_COMMON_ITALY:               return "280  - Italy";
            case ADMIN_COMMON_SPAIN:               return "284  - Espagnol";
            case ADMIN_COMMON_UK:                  return "285  - Anglais (Royaume Uni)";
            case ADMIN_COMMON_FRANCE:              return "297  - Français";
            case ADMIN_COMMON_SWITZERLAND:         return "500  - Suisse GR/FR";
            case ADMIN_COMMON_USER_DEFINED:        return "Table personnalisée";
            case ADMIN_COMMON_LATIN1:              return "850  - Latin-1";
            case ADMIN_COMMON_ARABIC:              return "420  - Arabe";
            case ADMIN_COMMON_TURKEY:              return "859  - Turquie";
            case ADMIN_COMMON_EASTEUROPE:          return "870  - Europe del' est";
            case ADMIN_COMMON_GREEK:               return "875  - Hellénique";
            case ADMIN_COMMON_WINDOWS:             return "1252 - IBM Ansi";
            case ADMIN_COMMON_HEBREW:              return "424  - Hebrew";
            case ADMIN_COMMON_THAI:                return "1160 - Thai";
            case ADMIN_COMMON_AGPM:                return "8888 - Français (international)";

            case ADMIN_COMMON_EURO_INTERNATIONAL:  return "1148 - International (Swiss) (Euro)";
            case ADMIN_COMMON_EURO_USA:            return "1140 - Anglais (Etats-Unis) (Euro)";
            case ADMIN_COMMON_EURO_GERMANY_AUSTRIA:return "1141 - Allemand/Autrichien (Euro)";
            case ADMIN_COMMON_EURO_DANMARK_NORWAY: return "1142 - Danois/Norvégien (Euro)";
            case ADMIN_COMMON_EURO_SWEDEN_FINLAND: return "1143 - Suédois/Finlandais (Euro)";
            case ADMIN_COMMON_EURO_ITALY:          return "1144 - Italy (Euro)";
            case ADMIN_COMMON_EURO_SPAIN:          return "1145 - Espagnol (Euro)";
            case ADMIN_COMMON_EURO_UK:             return "1146 - Anglais (Royaume Uni) (Euro)";
            case ADMIN_COMMON_EURO_FRANCE:         return "1147 - Français (Euro)";
            case ADMIN_COMMON_EURO_SWITZERLAND:    return "1148 - Suisse GR/FR (Euro)";

            case ADMIN_CONFIG_SQL:                 return "Paramètres SQL";
            case ADMIN_SQL_DB2:                    return "Tables système DB2";
            case ADMIN_SQL_DB2_TABLES:             return "'SYSTABLES'";
            case ADMIN_SQL_DB2_COLUMNS:            return "'SYSCOLUMNS'";
            case ADMIN_SQL_DB2_INDICES:            return "'SYSINDEXES'";
            case ADMIN_SQL_DB2_KEYS:               return "'SYSKEYS'";
            case ADMIN_SQL_SQLDS:                  return "Tables système SQL/DS";
            case ADMIN_SQL_SQLDS_CATALOG:          return "'SYSCATALOG'";
            case ADMIN_SQL_SQLDS_COLUMNS:          return "'SYSCOLUMNS'";
            case ADMIN_SQL_SQLDS_INDICES:          return "'SYSINDEXES'";

            // Same fallback text as the German, English, Italian and American tables, so an
            // unknown id reads the same in all five full languages.
            default:                            return "<<< Unknown String Id >>>";
        }
    }

    /**
     * Italian table, selected by 'I'.
     */
    static String ItalianLoadString(int nStringId)
    {
        switch (nStringId)
        {
            case STR_FILE:                      return "File";
            case STR_OPEN:                      return "Apri";
            case STR_END:                       return "Chiudi";
            case STR_OK:                        return "OK";
            case STR_CANCEL:                    return "Annulla";
            case STR_VIEW:                      return "Visualizza";
            case STR_SEARCH:                    return "Trova";
            case STR_SELECT:                    return "Seleziona";

            case STR_COPY:                      return "Copia";
            case STR_PRINT:                     return "Stampa";

            case STR_BACKESC:                   return "Indietro";
            case STR_EXIT:                      return "Esci";
            case STR_CLOSE:                     return "Chiudi";

            case STR_CREATE:                    return "Crea";
            case STR_DELETE:                    return "Elimina";
            case STR_GOTO:                      return "Vai a";
            case STR_UPDATE:                    return "Modifica";

            case STR_YES:                       return "Si";
            case STR_NO:                        return "No";

            case STR_BACK:                      return "Indietro";
            case STR_QUESTION:                  return "Domanda";
            case STR_READ_ONLY:                 return "(sola lettura)";

            case STR_CONTENT:                   return "Contenuto";
            case STR_INDEX:                     return "Indice";
            case STR_TcACCESS:                  return "%mainname";
            case STR_TcACCESS_JDBC:             return "%mainname JDBC";

            case STR_NEW:                       return "Nuovo";
            case STR_ADD:                       return "Aggiungi";
            case STR_HELP:                      return "Help";

            case STR_LOAD:                      return "Carica";
            case STR_SAVE:                      return "Salva";
            case STR_SAVE_AS:                   return "Salva come ...";
            case STR_INFO:                      return "Info";
            case STR_CAUTION:                   return "Attenzione";

            case STR_TOOLBAR:                   return "Barra comandi";
            case STR_STATUSBAR:                 return "Barra di stato"; 

            case STR_MSG_ERROR:                 return "Errore";
            case STR_MSG_INFO:                  return "Informazione";
            case STR_MSG_ABORT:                 return "Annulla";

            // Italian gives STR_STAT_READY the phrase "Trasferimento-dati terminato", where the
            // other full tables use one word.
            case STR_STAT_READY:                return "Trasferimento-dati terminato";
            case STR_STAT_CANCELLED:            return "Annullato";
            case STR_STAT_ABORTED:              return "Annullato";
            case STR_STAT_SQL_QUERY:            return "Query SQL Host"; 

            case COMMHD_TITLE:                  return "%mainname Communication Handler";
            case COMMHD_TERMINATE_ANYWAY1:      return "Elaborazione in corso ..."; 
            case COMMHD_TERMINATE_ANYWAY2:      return "Chiudere comunque ?";

            case STR_MENU_ACTION:               return "Azione";
            case STR_MENU_FULL_LOG:             return "Descrizione completa";
            case STR_MENU_FONT:                 return "Font";
            case STR_MENU_UNCOND_TERM:          return "Unconditional Termination";
            case STR_MENU_ABOUT:                return "Help";

            case ABOUT_ABOUT_TcACCESS:          return "Informazioni su %mainname";
            case ABOUT_ABOUT_TcACCESS_TEXT:     return "%mainname$+LF+$Communication Handler$+LF+$%s$+LF+$%copyrightdate di$+LF+$%copyrightname";

            case LOGON_START_SESSION:           return "Avvio sessione";
            case LOGON_USERNAME:                return "Identificativo utente";
            case LOGON_PASSWORD:                return "Password"; 

            case LOGON_START:                   return "Avvio PC Communication Handler";
            case LOGON_SEND3270:                return "Invio della sequenza di logon-3270";
            case LOGON_CREATESESSION:           return "Avvio di una sessione con %mainname Host Communication Handler"; 
            case LOGON_USERAUTHEN:              return "Autentificazione dell'utente";
            case LOGON_SUCCESS:                 return "Sessione-Host avviata con successo";
            case LOGON_USER_LOGON:              return "Connessione utente";
            case LOGON_USER_CHANGE_PASSWORD:    return "Cambia password";
            case LOGON_CREATESESSION1:          return "Avvio di una sessione con";
            case LOGON_CREATESESSION2:          return "%mainname Host Communication Handler";
            case LOGON_TRANSMIT3270LOGONSEQUENCE: return "Invio della sequenza di logon-3270";

            case ERROR_HELP_FILE_NOT_FOUND:     return "File di help non trovato";  
            case ERROR_APPL_ERROR:              return "Errore applicazione"; 
            case ERROR_COMM_ERROR:              return "Errore Communication Handler"; 
            case ERROR_ERR_FILE_CORRUPTED:      return "File Messaggi-Errore inconsistente"; 
            case ERROR_TOKENLIST:               return "Lista Errori:";
            case ERROR_CODE:                    return "Codice Errore : X'%08X'"; 
            case ERROR_DETECTED_BY:             return "Rilevato da: %s"; 
            case ERROR_MESSAGE:                 return "Messaggio di Errore: %s"; 

            case ADMIN_LOGON:                   return "Logon Amministratore di sistema";
            case ADMIN_LOGON_PASSWORD:          return "Password";
            case ADMIN_LOGON_CHANGE_PASSWORD:   return "Cambia password";
            case ADMIN_LOGON_NEW_PASSWORD:      return "Nuova password"; 
            case ADMIN_LOGON_VERIFY_NEW_PASSWORD: return "Verifica nuova password";
            case ADMIN_LOGON_ADMIN_LOGON_NEEDED: return "Le funzioni di amministratore richiedono il logon";   
            case ADMIN_FILE_READ_ERROR:         return "Errore durante la lettura del file '%s'.";
            case ADMIN_FILE_WRITE_ERROR:        return "Errore durante la scrittura del file '%s'.$+LF+$Le modifiche non saranno salvate.";

            case ADMIN_CONFIG:                  return "JAVA %mainname setup";
            case ADMIN_CONFIG_ADMIN:            return "JAVA %mainname setup (Amministratore di sistema)"; 
            // Italian gives ADMIN_CONFIG_NOT_ADMIN the same text as ADMIN_CONFIG, with no rights
            // suffix.
            case ADMIN_CONFIG_NOT_ADMIN:        return "JAVA %mainname setup";
            case ADMIN_CONFIG_CONNECTION_TYPE:  return "Tipo di collegamento host"; 
            case ADMIN_CONFIG_TYPE:             return "Tipo di collegamento"; 
            case ADMIN_CONFIG_HOST_ADR:         return "Indirizzo host";
            case ADMIN_CONFIG_HOST_PORT:        return "Porta"; 
            case ADMIN_CONFIG_START_TRANS:      return "Transazione Initiale";
            case ADMIN_CONFIG_LU_NAME:          return "Nome LU"; 
            case ADMIN_CONFIG_PAKET_SIZES:      return "Formati pacchetto";
            case ADMIN_CONFIG_INBOUND:          return "Inbound";
            case ADMIN_CONFIG_OUTBOUND:         return "Outbound";
            case ADMIN_CONFIG_BYTES:            return "Bytes";
            case ADMIN_CONFIG_SEQUENCE:         return "Sequenza"; 
            case ADMIN_CONFIG_LOGOFF:           return "Logoff";
            case ADMIN_CONFIG_LOGON:            return "Logon";
            case ADMIN_CONFIG_SSL:              return "Usare una connessione sicura"; 

            case ADMIN_CONFIG_LOGON_PAGE:       return "Logon";
            case ADMIN_CONFIG_GLOBAL:           return "Global";
            case ADMIN_CONFIG_TRACE_DIR:        return "Directory dei file trace"; 
            case ADMIN_CONFIG_COMMON:           return "Generale"; 
            case ADMIN_COMMON_TIMEOUT:          return "Timeout"; 
            case ADMIN_COMMON_SECONDS:          return "Secondi"; 
            case ADMIN_COMMON_BUFFER_SIZE:      return "Dimens. Buffer transferimento-dati";  
            case ADMIN_COMMON_MAX_IO:           return "Max. I/O SQL"; 
            case ADMIN_COMMON_LOGON_DEFAULT:    return "Preimpostazione per logon utente"; 
            case ADMIN_COMMON_SHOW_LOGON:       return "Visualizzare il dialogo per logon utente";
            case ADMIN_COMMON_BIG_CHAR:         return "Userid/Password caratteri maiuscoli";
            case ADMIN_COMMON_USER_NAME:        return "Identificativo utente:";
            case ADMIN_COMMON_TRACE:            return "Trace"; 
            case ADMIN_COMMON_WRITE_TRACE:      return "Scrivi file trace";
            case ADMIN_COMMON_TRANSMISSION:     return "Transferimento";
            case ADMIN_COMMON_CRC:              return "CRC Cyclic Redundancy Check"; 
            case ADMIN_COMMON_COMP_DATA:        return "Transferimento-dati compressa";
            case ADMIN_COMMON_EBSDICASCII:      return "Tabella di conversioni da EBCDIC ad ASCII";
            case ADMIN_COMMON_ASCIIEBSDIC:      return "Tabella di conversioni da ASCII ad EBCDIC";
            case ADMIN_COMMON_SHOW_CHANGE_PWD:  return "Permettere modifica Password";
            case ADMIN_COMMON_HOST_STATISTIC:   return "Statistica";
            case ADMIN_COMMON_WRITE_HOST_STATISTIC: return "Inviare statistica all'host";
            case ADMIN_COMMON_USE_WINDOWS_USER: return "Usare nome utente";
            case ADMIN_COMMON_USERID_AS_SQLID:  return "Usare userid per SQLID";
            case ADMIN_COMMON_TRACE_DRIVER:     return "Trace (driver)";
            case ADMIN_COMMON_TRACE_CONNECTION: return "Trace (connessione)";
            case ADMIN_COMMON_MBCS:             return "Multi Byte Character Set";
            case ADMIN_COMMON_USE_MBCS:         return "Utilizza funzione MBCS";

            case ADMIN_CONFIG_JDBC:             return "JDBC";
            case ADMIN_JDBC_HOSTTYPE:           return "Banca dati host"; 
            // Worked through BBUReplace: "SQL/Engine " is 11 characters, so the token is found at
            // index 11 and the text resumes at 20, the end of the string, leaving the product text
            // last.
            case ADMIN_JDBC_ENGINE:             return "SQL/Engine %mainname"; 
            case ADMIN_JDBC_DB2:                return "DB2";
            case ADMIN_JDBC_SQLDS:              return "SQL/DS";  
            case ADMIN_JDBC_COMMON_SETTINGS:    return "Impostazioni generali"; 
            case ADMIN_JDBC_SHOW_STATUS:        return "Mostra finestra stato"; 
            case ADMIN_JDBC_OWNER_AS_PREFIX:    return "Utilizzare il creatore come prefisso del nome tabella";
            case ADMIN_JDBC_FOR_DB2_AND_SQLDS:  return "Impostazioni banca dati host"; 
            case ADMIN_JDBC_SUPPORT_TRANSACTION:return "Supporto di transazioni"; 
            case ADMIN_JDBC_LANGUAGE:           return "Lingua"; 
            case ADMIN_JDBC_ERRORDIR:           return "Directory dei file Messaggi-Errore"; 
            case ADMIN_JDBC_GERMAN:             return "Deutsch";
            case ADMIN_JDBC_ENGLISH:            return "English (UK)";
            case ADMIN_JDBC_ITALIANO:           return "Italiano";
            case ADMIN_JDBC_FRANCAIS:           return "Français";  
            case ADMIN_JDBC_AMERICAN:           return "English (USA)";
            case ADMIN_JDBC_BACKGROUND_COMMUNICATION:return "Communicazione in Background";
            case ADMIN_JDBC_FIXED_FIELD_SIZE:   return "Lunghezze campo fisse";
            case ADMIN_JDBC_USE_INDEX_INFORMATION: return "Usare le informazioni degli indici";

            case ADMIN_CONFIG_LICENCE:          return "Codici licenza"; 
            case ADMIN_LICENCE:                 return "Licenza %mainname PC"; 
            case ADMIN_LICENCE_ACTIVATION_KEY:  return "Chiave di attivazione"; 
            case ADMIN_LICENCE_FEATURE_CODE:    return "Codice estensione";
            case ADMIN_LICENCE_CUSTOMER:        return "Cliente";
            case ADMIN_LICENCE_EXPIRATION_DATE: return "Data di scadenza";

            case ADMIN_CONFIG_LISTEN:           return "%mainname JListener";
            case ADMIN_LISTEN_HOST_CMD:         return "Comando host";
            case ADMIN_LISTEN_SQL_STMT:         return "Comando SQL";
            case ADMIN_LISTEN_CALL_CLASS:       return "Classe da lanciare";
            case ADMIN_LISTEN_NEW:              return "Nuovo";
            case ADMIN_LISTEN_DELETE:           return "Elimina";
            case ADMIN_LISTEN_CHANGE:           return "Modifica";

            case LISTEN_TcALISTEN:              return "%mainname JListener";
            case LISTEN_COMMON:                 return "Generale";
            case LISTEN_PCNAME_SET:             return "Nome PC settato a: ";
            case LISTEN_PORT_SET:               return "TCP/IP Port settato a: ";
            case LISTEN_NO_REQUEST_REGISTERED:  return "Non è stata registrata alcuna attività presso l'host.";
            case LISTEN_ABOUT_TcACCESS:         return "%mainname$+LF+$JListener$+LF+$%s$+LF+$%copyrightdate di$+LF+$%copyrightname";
            case LISTEN_SETTINGS:               return "Impostazioni";
            case LISTEN_COMMON_SETTINGS:        return "Generale";
            // LISTEN_COMMON_PCNAME stays "PC Name" in Italian, where the other full tables use a
            // longer phrase such as "Local PC identifier".
            case LISTEN_COMMON_PCNAME:          return "PC Name"; 
            case LISTEN_COMMON_PORT:            return "Porta:"; 
            case LISTEN_COMMON_REGISTER_INTERVAL: return "Intervallo per testare la corretta registrazione dell'attività all'host"; 
            case LISTEN_COMMON_SESSION_INTERVAL:return "Intervallo per tentativi di connessione con host irraggiungibile";
            case LISTEN_COMMON_ADDRESS:         return "Indirizzo:"; 
            case LISTEN_REQUEST_NAME:           return "Nome delle attività"; 
            case LISTEN_NEW:                    return "Nuovo"; 
            case LISTEN_EDIT:                   return "Modifica"; 
            case LISTEN_DELETE:                 return "Elimina"; 
            case LISTEN_EDIT_SINGLE_REQUEST:    return "Modifica attività"; 
            case LISTEN_ADD_SINGLE_REQUEST:     return "Aggiungi attività";
            case LISTEN_REQUEST:                return "Attività";
            case LISTEN_ACTIVATED:              return "Attivo";
            case LISTEN_SQL_STMT:               return "Comando SQL"; 
            case LISTEN_CALL_CLASS:             return "Classe da lanciare"; 
            case LISTEN_WANT_DELETE:            return "Cancellare l'attività '%s'?";
            case LISTEN_EXTENDED:               return "Opzioni";
            case LISTEN_EXTENDED_CONFIG:        return "File di configurazione da usare";
            case LISTEN_EXTENDED_TASK:          return "File Task da usare";
            case LISTEN_EXTENDED_LOGFILE:       return "Directory e nome del file di protocollo";
            case LISTEN_EXTENDED_LOG:           return "Scrivere file di protocollo";

            // Same opening and closing quotes as the other tables, with the Italian wording
            // between them.
            case LISTEN_REQUEST_EXECUTED:       return "Attività '";
            case LISTEN_RESULT_TO_CLASS:        return "': terminata e risultato inoltrato alla classe '";

            case LISTEN_LISTENING_CANCELED:     return "L'avvio del collegamento al server %mainname è stato annullato.";
            // The four register and deregister texts end in a full stop only in the Italian table;
            // the German, English, French and American ones do not.
            case LISTEN_REGISTER_SUCCESSFULL:   return "Registrazione eseguita con successo.";
            case LISTEN_REGISTER_FAILED:        return "Registrazione fallita.";
            case LISTEN_DEREGISTER_SUCCESSFULL: return "Deregistrazione eseguita con successo.";
            case LISTEN_DEREGISTER_FAILED:      return "Deregistrazione fallita.";
            case LISTEN_PARAMETER:              return "Parametri: ";
            case LISTEN_PREPARE_DATA_FAILED:    return "PrepareData fallito";
            case LISTEN_BEGINNING_REQUEST:      return "Inizio esecuzione";
            case LISTEN_CLEAR_REQUEST_FAILED:   return "Fallita cancellazione sull'host";
            case LISTEN_COMMON_CHMANAGER:       return "Terminare sessione host dopo ogni utilizzo"; 
            case LISTEN_NO_NEW_AS_TASK_RUNS:    return "Attività '%s' non può essere creata, perchè è in esecuzione un'attività con lo stesso nome.";
            case LISTEN_NO_EDIT_AS_TASK_RUNS:   return "Attività '%s' non può essere modificata, perchè è in esecuzione un'attività con lo stesso nome.";
            case LISTEN_NO_DELETE_AS_TASK_RUNS: return "Attività '%s' non può essere cancellata, perchè è in esecuzione un'attività con lo stesso nome.";
            case LISTEN_NO_STOP_LISTEN_AS_TASK_RUNS: return "Termina elaborazione attività non può essere eseguito, perchè è ancora in esecuzione almeno un'attività.";
            case LISTEN_NO_EXIT_AS_TASK_RUNS:   return "%mainname JListener non può essere terminato, perchè è ancora in esecuzione almeno un'attività.";
            case LISTEN_CALLED_METHOD:          return "Lancio di ";
            case LISTEN_RETURNS:                return "ha restituito : ";

            case LISTEN_LISTENER_STARTED:       return "Avvio programma del %mainname JListener V";
            case LISTEN_TASK_PROCESSING_STARTED: return "Avvio elaborazione attività";
            case LISTEN_TASK_PROCESSING_STOPPED:return "Elaborazione attività terminata";
            case LISTEN_TCPIP_LISTENING:        return "TCP/IP Listener sul PC";
            case LISTEN_TCPIP_LISTENING_STARTED:return "avviato";
            case LISTEN_TCPIP_LISTENING_STOPPED:return "terminato";
            case LISTEN_TASKS:                  return "Attività";
            case LISTEN_START_STOP_LISTEN:      return "Avvio/termina elaborazione attività"; 
            case LISTEN_TASK_LIST:              return "Elenco delle attività";
            case LISTEN_TEST_REQUEST_ERROR:     return "Errore durante l'avvio dell'attività";
            case LISTEN_REQUEST_ENDED:          return "Attività terminata";
            case LISTEN_NO_TCPIP_IN_CONFIG:     return "Il file di configurazione di %mainname non è stato settato correttamente.$+LF+$Questa versione supporta solo il protocollo TCP/IP.$+LF+$Settare il tipo di collegamento verso l'host su TCP/IP e tentare un nuovo avvio dell'elaborazione delle attività.";
            case LISTEN_START_PARAMETER:        return "Parametri per Listen:$+LF+$/? : visualizza questo help$+LF+$/sp : Avvia automaticamente il Listener TCP/IP$+LF+$/id:username : Imposta il nome utente per il dialogo logon$+LF+$/pw:password : Imposta la password per il dialogo logon$+LF+$/nl : Il dialogo logon non sarà visualizzato";

            case LISTEN_COMMON_HOST_CONNECTION: return "Connessione Host per avvio attività"; 
            case LISTEN_COMMON_POLLING:         return "Richieste cicliche (Polling) tramite sessione %mainname"; 
            case LISTEN_COMMON_TCPIP_LISTENER:  return "TCP/IP Listener"; 
            case LISTEN_POLLING:                return "Richiesta ciclica all'Host (Polling)"; 
            case LISTEN_POLLING_INTERVAL:       return "Intervallo:";
            case LISTEN_CONTINUE:               return "Continuare richiesta dopo esecuzione attività"; 
            case LISTEN_SECONDS:                return "Secondi";
            case LISTEN_MINUTES:                return "Minuti";
            case LISTEN_HOURS:                  return "Ore";

            case LISTEN_REGISTER_CHECK:         return "Test della corretta registrazione delle attività sull'host";
            case LISTEN_HOST_UNREACHABLE:       return "Al momento l'host non è raggiungibile";
            case LISTEN_HOST_REACHED:           return "E' stato nuovamente possibile raggiungere l'host";
            case LISTEN_MISSING_HOST_REGISTRATION: return "Registrazione assente sull'host";
            case LISTEN_TRY_TO_REACH_HOST:      return "Prova connessione host";

            case TELNET_TITLE:                  return "%mainname TN3270";
            case TELNET_ABOUT:                  return "%mainname$+LF+$TELNET3270$+LF+$%s$+LF+$%copyrightdate di$+LF+$%copyrightname";

            case TN3270_MENU_ACTION:            return "Action";
            case TN3270_MENU_CONNECT:           return "Connect";
            case TN3270_MENU_DISCONNECT:        return "Disconnect";
            case TN3270_MENU_TRACE:             return "Trace";
            case TN3270_MENU_COMMANDS:          return "Commands"; 
            case TN3270_MENU_ENTER:             return "Enter";
            case TN3270_MENU_CLEAR:             return "Clear";
            case TN3270_MENU_RESET:             return "Reset";
            case TN3270_MENU_PAKEYS:            return "PA Keys";
            case TN3270_MENU_PA1:               return "PA1";
            case TN3270_MENU_PA2:               return "PA2";
            case TN3270_MENU_PA3:               return "PA3";
            case TN3270_MENU_PFKEYS:            return "PF Keys";
            case TN3270_MENU_ABOUT:             return "Help";
            case TN3270_MENU_ABOUT_TcACCESS:    return "Informazioni su %mainname Telnet";
            case TN3270_MENU_ABOUT_HELP:        return "%mainname Telnet";
            case TN3270_MENU_ABOUT_CERTIFICATE: return "SSL certificate di server";

            case ADMIN_SEQUENCE_KEYSTROKE:      return "Inserimento da tastiera";
            case ADMIN_SEQUENCE_WAITSTRING:     return "Attesa di";
            case ADMIN_SEQUENCE_WAITTIME:       return "Tempo di attesa";
            case ADMIN_SEQUENCE_SECONDS:        return " secondi";
            case ADMIN_SEQUENCE_GIVENUSERNAME:  return "Nome utente digitato";
            case ADMIN_SEQUENCE_GIVENPASSWORD:  return "Password digitata";
            case ADMIN_SEQUENCE_GIVENNEWPASSWORD: return "Nuova password digitata";

            case ADMIN_SEQUENCE_SPECIALKEY:     return "Chiave speciale";
            case ADMIN_SEQUENCE_CURSORLEFT:     return "Cursore-sinistra";
            case ADMIN_SEQUENCE_CURSORRIGHT:    return "Cursore-destra";
            case ADMIN_SEQUENCE_CURSORUP:       return "Cursore-sú";
            case ADMIN_SEQUENCE_CURSORDOWN:     return "Cursore-giú";

            case ADMIN_SEQUENCE_TABFORWARD:     return "Tabulatore-avanti";
            case ADMIN_SEQUENCE_TABBACKWARD:    return "Tabulatore-indietro";
            case ADMIN_SEQUENCE_NEWLINE:        return "A capo";
            // The single quotes around 'home' are part of this literal, so they appear wherever
            // the text is shown.
            case ADMIN_SEQUENCE_CURSORHOME:     return "Cursore 'home'"; 
            case ADMIN_SEQUENCE_ENTER:          return "ENTER";

            case ADMIN_SEQUENCE_CLEAR:          return "CLEAR";
            case ADMIN_SEQUENCE_RESET:          return "RESET";
            case ADMIN_SEQUENCE_PA1:            return "PA1";
            case ADMIN_SEQUENCE_PA2:            return "PA2";
            case ADMIN_SEQUENCE_PFNN:           return "PF";

            case ADMIN_SEQUENCE_WAITKBFREE:     return "Attesa di tastiera sbloccata";

            case ADMIN_SEQUENCE_LOGON:          return "Sequenza Logon";
            case ADMIN_SEQUENCE_LOGOFF:         return "Sequenza Logoff";
            case ADMIN_SEQUENCE_INSERT:         return "Inserisci";
            case ADMIN_SEQUENCE_APPEND:         return "Accoda";
            case ADMIN_SEQUENCE_EDIT:           return "Modifica";
            case ADMIN_SEQUENCE_DELETE:         return "Elimina";
            case ADMIN_SEQUENCE_EDIT3270COMMAND:return "Modifica comando-3270";
            case ADMIN_SEQUENCE_LOAD_SEQUENCE:  return "Carica sequenza";
            case ADMIN_SEQUENCE_SAVE_SEQUENCE:  return "Salva sequenza"; 

            case ADMIN_AVAILABLE_CNFS:          return "Files di configurazione disponibili";
            case ADMIN_CHOOSE_CNF:              return "Selezionare un file di configurazione";
            case ADMIN_SLOT_NAME:               return "Nome del file di configurazione";
            case ADMIN_INFO:                    return "JAVA %mainname setup$+LF+$%s$+LF+$%copyrightdate di$+LF+$%copyrightname";
            case ADMIN_SAVE_CHANGES:            return "Il file di configurazione è stato modificato:$+LF+$salvare le modifiche?";

            case ADMIN_COMMON_INTERNATIONAL:       return "500  - Internazionale";
            case ADMIN_COMMON_USA:                 return "037  - Inglese USA";
            case ADMIN_COMMON_GERMANY_AUSTRIA:     return "273  - Tedesco/Austriaco";
            case ADMIN_COMMON_DANMARK_NORWAY:      return "277  - Danese/Norvegese";
            case ADMIN_COMMON_SWEDEN_FINLAND:      return "278  - Swedese/Finnlandese";
            case ADMIN_COMMON_ITALY:               return "280  - Italiano";
            case ADMIN_COMMON_SPAIN:               return "284  - Spangnolo";
            case ADMIN_COMMON_UK:                  return "285  - Inglese GB";
            case ADMIN_COMMON_FRANCE:              return "297  - Francese";
            case ADMIN_COMMON_SWITZERLAND:         return "500  - Svizerro GR/FR";
            case ADMIN_COMMON_USER_DEFINED:        return "Tabella definita dall'utente";
            case ADMIN_COMMON_LATIN1:              return "850  - Latino-1";
            case ADMIN_COMMON_ARABIC:              return "420  - Arabo";
            case ADMIN_COMMON_TURKEY:              return "859  - Turco";
            case ADMIN_COMMON_EASTEUROPE:          return "870  - Europa dell' est";
            case ADMIN_COMMON_GREEK:               return "875  - Greco";
            case ADMIN_COMMON_WINDOWS:             return "1252 - IBM Ansi";
            case ADMIN_COMMON_HEBREW:              return "424  - Hebreo";
            case ADMIN_COMMON_THAI:                return "1160 - Thai";
            case ADMIN_COMMON_AGPM:                return "8888 - Francese (internationale)";

            case ADMIN_COMMON_EURO_INTERNATIONAL:  return "1148 - Internationale (Svizerro) (Euro)";
            case ADMIN_COMMON_EURO_USA:            return "1140 - Inglese USA (Euro)";
            case ADMIN_COMMON_EURO_GERMANY_AUSTRIA:return "1141 - Tedesco/Austriaco (Euro)";
            case ADMIN_COMMON_EURO_DANMARK_NORWAY: return "1142 - Danese/Norvegese (Euro)";
            case ADMIN_COMMON_EURO_SWEDEN_FINLAND: return "1143 - Swedese/Finnlandese (Euro)";
            case ADMIN_COMMON_EURO_ITALY:          return "1144 - Italiano (Euro)";
            case ADMIN_COMMON_EURO_SPAIN:          return "1145 - Spangnolo (Euro)";
            case ADMIN_COMMON_EURO_UK:             return "1146 - Inglese GB (Euro)";
            case ADMIN_COMMON_EURO_FRANCE:         return "1147 - Francese (Euro)";
            case ADMIN_COMMON_EURO_SWITZERLAND:    return "1148 - Svizerro GR/FR (Euro)";

            case ADMIN_CONFIG_SQL:                 return "Impostazioni SQL";
            case ADMIN_SQL_DB2:                    return "Tabelle di sistema DB2";
            case ADMIN_SQL_DB2_TABLES:             return "'SYSTABLES'";
            case ADMIN_SQL_DB2_COLUMNS:            return "'SYSCOLUMNS'";
            case ADMIN_SQL_DB2_INDICES:            return "'SYSINDEXES'";
            case ADMIN_SQL_DB2_KEYS:               return "'SYSKEYS'";
            case ADMIN_SQL_SQLDS:                  return "Tabelle di sistema SQL/DS";
            case ADMIN_SQL_SQLDS_CATALOG:          return "'SYSCATALOG'";
            case ADMIN_SQL_SQLDS_COLUMNS:          return "'SYSCOLUMNS'";
            case ADMIN_SQL_SQLDS_INDICES:          return "'SYSINDEXES'";

            default:                            return "<<< Unknown String Id >>>";
        }
    }

    /**
     * American table, selected by 'A'. Apart from the differences listed at the English table, it
     * returns the same text for every id.
     */
    static String AmericanLoadString(int nStringId)
    {
        switch (nStringId)
        {
            case STR_FILE:                      return "File";
            case STR_OPEN:                      return "Open";
            case STR_END:                       return "End";
            case STR_OK:                        return "OK";
            case STR_CANCEL:                    return "Cancel";
            case STR_VIEW:                      return "View";
            case STR_SEARCH:                    return "Search";
            case STR_SELECT:                    return "Select";

            case STR_COPY:                      return "Copy";
            case STR_PRINT:                     return "Print";

            case STR_BACKESC:                   return "Back";
            case STR_EXIT:                      return "Exit";
            case STR_CLOSE:                     return "Close";

            case STR_CREATE:                    return "Create";
            case STR_DELETE:                    return "Delete";
            case STR_GOTO:                      return "Goto";
            case STR_UPDATE:                    return "Alter";

            case STR_YES:                       return "Yes";
            case STR_NO:                        return "No";

            case STR_BACK:                      return "Back";
            case STR_QUESTION:                  return "Question";
            case STR_READ_ONLY:                 return "(read only)";

            case STR_CONTENT:                   return "Content";
            case STR_INDEX:                     return "Index";
            case STR_TcACCESS:                  return "%mainname";
            case STR_TcACCESS_JDBC:             return "%mainname JDBC";

            case STR_NEW:                       return "New";
            case STR_ADD:                       return "Add";
            case STR_HELP:                      return "Help";

            case STR_LOAD:                      return "Load";
            case STR_SAVE:                      return "Save";
            case STR_SAVE_AS:                   return "Save as ...";
            case STR_INFO:                      return "Info";
            case STR_CAUTION:                   return "Caution";

            case STR_TOOLBAR:                   return "Toolbar";
            case STR_STATUSBAR:                 return "Status bar"; 

            case STR_MSG_ERROR:                 return "Error";
            case STR_MSG_INFO:                  return "Information";
            case STR_MSG_ABORT:                 return "Abort";

            case STR_STAT_READY:                return "Complete";
            case STR_STAT_CANCELLED:            return "Cancelled";
            case STR_STAT_ABORTED:              return "Aborted";
            case STR_STAT_SQL_QUERY:            return "Host SQL query"; 

            case COMMHD_TITLE:                  return "%mainname Communication Handler";
            case COMMHD_TERMINATE_ANYWAY1:      return "Processing user request..."; 
            case COMMHD_TERMINATE_ANYWAY2:      return "Terminate anyway ?";

            case STR_MENU_ACTION:               return "Action";
            case STR_MENU_FULL_LOG:             return "Full Log";
            case STR_MENU_FONT:                 return "Font";
            case STR_MENU_UNCOND_TERM:          return "Unconditional Termination";
            case STR_MENU_ABOUT:                return "About";

            case ABOUT_ABOUT_TcACCESS:          return "About %mainname";
            case ABOUT_ABOUT_TcACCESS_TEXT:     return "%mainname$+LF+$Communication Handler$+LF+$%s$+LF+$%copyrightdate by$+LF+$%copyrightname";

            case LOGON_START_SESSION:           return "Allocate session";
            case LOGON_USERNAME:                return "User id";
            case LOGON_PASSWORD:                return "Password"; 

            case LOGON_START:                   return "Starting PC Communication Handler";
            case LOGON_SEND3270:                return "Transmitting 3270 logon sequence"; 
            case LOGON_CREATESESSION:           return "Allocating session with %mainname Host Communication Handler"; 
            case LOGON_USERAUTHEN:              return "Performing user authentification";
            case LOGON_SUCCESS:                 return "Host session attached successfully";
            case LOGON_USER_LOGON:              return "User logon";
            case LOGON_USER_CHANGE_PASSWORD:    return "Change password";
            case LOGON_CREATESESSION1:          return "Allocating session with";
            case LOGON_CREATESESSION2:          return "%mainname Host Communication Handler";
            case LOGON_TRANSMIT3270LOGONSEQUENCE: return "Transmitting 3270 logon sequence";

            case ERROR_HELP_FILE_NOT_FOUND:     return "Error file not found";  
            case ERROR_APPL_ERROR:              return "Application error"; 
            case ERROR_COMM_ERROR:              return "Communication handler error"; 
            case ERROR_ERR_FILE_CORRUPTED:      return "Error message file corrupted"; 
            case ERROR_TOKENLIST:               return "Error token list:";
            case ERROR_CODE:                    return "Error code : X'%08X'";
            case ERROR_DETECTED_BY:             return "Detected by: %s";
            case ERROR_MESSAGE:                 return "Message    : %s";

            case ADMIN_LOGON:                   return "Administrator logon";
            case ADMIN_LOGON_PASSWORD:          return "Password";
            case ADMIN_LOGON_CHANGE_PASSWORD:   return "Change password";
            case ADMIN_LOGON_NEW_PASSWORD:      return "New password";
            case ADMIN_LOGON_VERIFY_NEW_PASSWORD: return "Verivy new password";
            case ADMIN_LOGON_ADMIN_LOGON_NEEDED: return "Administrative functions require logon"; 
            case ADMIN_FILE_READ_ERROR:         return "Error reading file '%s'.";
            case ADMIN_FILE_WRITE_ERROR:        return "Error writing file '%s'.$+LF+$Changes not saved.";

            case ADMIN_CONFIG:                  return "JAVA %mainname configuration";
            case ADMIN_CONFIG_ADMIN:            return "JAVA %mainname configuration (with administrator rights)"; 
            case ADMIN_CONFIG_NOT_ADMIN:        return "JAVA %mainname configuration (without administrator rights)";
            case ADMIN_CONFIG_CONNECTION_TYPE:  return "Type of host link"; 
            case ADMIN_CONFIG_TYPE:             return "Link type"; 
            case ADMIN_CONFIG_HOST_ADR:         return "Host adress";
            case ADMIN_CONFIG_HOST_PORT:        return "Port"; 
            case ADMIN_CONFIG_START_TRANS:      return "Start transaction";
            case ADMIN_CONFIG_LU_NAME:          return "LU name"; 
            case ADMIN_CONFIG_PAKET_SIZES:      return "Packet sizes";
            case ADMIN_CONFIG_INBOUND:          return "Inbound";
            case ADMIN_CONFIG_OUTBOUND:         return "Outbound";
            case ADMIN_CONFIG_BYTES:            return "Bytes";
            case ADMIN_CONFIG_SEQUENCE:         return "Sequence for"; 
            case ADMIN_CONFIG_LOGOFF:           return "Logoff";
            case ADMIN_CONFIG_LOGON:            return "Logon";
            case ADMIN_CONFIG_SSL:              return "Use SSL connection";

            case ADMIN_CONFIG_LOGON_PAGE:       return "Logon";
            case ADMIN_CONFIG_GLOBAL:           return "Global";
            case ADMIN_CONFIG_TRACE_DIR:        return "Directory of trace files"; 
            case ADMIN_CONFIG_COMMON:           return "General"; 
            case ADMIN_COMMON_TIMEOUT:          return "Timeout"; 
            case ADMIN_COMMON_SECONDS:          return "Seconds"; 
            case ADMIN_COMMON_BUFFER_SIZE:      return "Transfer buffer size";
            case ADMIN_COMMON_MAX_IO:           return "Max. SQL IO's"; 
            case ADMIN_COMMON_LOGON_DEFAULT:    return "User logon default"; 
            case ADMIN_COMMON_SHOW_LOGON:       return "Show user logon dialog";
            case ADMIN_COMMON_BIG_CHAR:         return "Userid/Password to uppercase"; 
            case ADMIN_COMMON_USER_NAME:        return "User ID:";
            case ADMIN_COMMON_TRACE:            return "Trace"; 
            case ADMIN_COMMON_WRITE_TRACE:      return "Write trace file"; 
            case ADMIN_COMMON_TRANSMISSION:     return "Transfer";
            case ADMIN_COMMON_CRC:              return "CRC Cyclic Redundancy Check"; 
            case ADMIN_COMMON_COMP_DATA:        return "Compressed data transfer"; 
            case ADMIN_COMMON_EBSDICASCII:      return "Code page EBCDIC to ASCII";
            case ADMIN_COMMON_ASCIIEBSDIC:      return "Code page ASCII to EBCDIC";
            case ADMIN_COMMON_SHOW_CHANGE_PWD:  return "Allow password changing";
            case ADMIN_COMMON_HOST_STATISTIC:   return "Statistics";
            case ADMIN_COMMON_WRITE_HOST_STATISTIC: return "Send statistics to host";
            case ADMIN_COMMON_USE_WINDOWS_USER: return "Use logon name";
            case ADMIN_COMMON_USERID_AS_SQLID:  return "Use userid as SQLID";
            case ADMIN_COMMON_TRACE_DRIVER:     return "Trace (for driver information)";
            case ADMIN_COMMON_TRACE_CONNECTION: return "Trace (for connection)";
            case ADMIN_COMMON_MBCS:             return "Multi Byte Character Set";
            case ADMIN_COMMON_USE_MBCS:         return "Use MBCS Feature";
            
            case ADMIN_CONFIG_JDBC:             return "JDBC";
            case ADMIN_JDBC_HOSTTYPE:           return "Host data base"; 
            case ADMIN_JDBC_ENGINE:             return "%mainname SQL-Engine"; 
            case ADMIN_JDBC_DB2:                return "DB2";
            case ADMIN_JDBC_SQLDS:              return "SQL/DS";  
            case ADMIN_JDBC_COMMON_SETTINGS:    return "General settings"; 
            case ADMIN_JDBC_SHOW_STATUS:        return "Show status window"; 
            case ADMIN_JDBC_OWNER_AS_PREFIX:    return "Use creator as prefix for table name";
            case ADMIN_JDBC_FOR_DB2_AND_SQLDS:  return "Host data base settings"; 
            case ADMIN_JDBC_SUPPORT_TRANSACTION:return "Support transactions"; 
            case ADMIN_JDBC_LANGUAGE:           return "Language"; 
            case ADMIN_JDBC_ERRORDIR:           return "Error file directory"; 
            case ADMIN_JDBC_GERMAN:             return "Deutsch";
            case ADMIN_JDBC_ENGLISH:            return "English (UK)";
            case ADMIN_JDBC_ITALIANO:           return "Italiano";
            case ADMIN_JDBC_FRANCAIS:           return "Français";  
            case ADMIN_JDBC_AMERICAN:           return "English (USA)";
            case ADMIN_JDBC_BACKGROUND_COMMUNICATION:return "Background Communication";
            case ADMIN_JDBC_FIXED_FIELD_SIZE:   return "Fixed field size";
            case ADMIN_JDBC_USE_INDEX_INFORMATION: return "Use index information";

            // "License" here against "Licence" in the English table, both for this id and for
            // ADMIN_LICENCE.
            case ADMIN_CONFIG_LICENCE:          return "License codes"; 
            case ADMIN_LICENCE:                 return "%mainname PC License"; 
            case ADMIN_LICENCE_ACTIVATION_KEY:  return "Activation Key"; 
            case ADMIN_LICENCE_FEATURE_CODE:    return "Feature Code";
            case ADMIN_LICENCE_CUSTOMER:        return "Customer";
            case ADMIN_LICENCE_EXPIRATION_DATE: return "Expiration date";

            case ADMIN_CONFIG_LISTEN:           return "%mainname JListener";
            case ADMIN_LISTEN_HOST_CMD:         return "Host command";
            case ADMIN_LISTEN_SQL_STMT:         return "SQL statement";
            case ADMIN_LISTEN_CALL_CLASS:       return "Class to be called";
            case ADMIN_LISTEN_NEW:              return "New";
            case ADMIN_LISTEN_DELETE:           return "Delete";
            case ADMIN_LISTEN_CHANGE:           return "Change";

            case LISTEN_TcALISTEN:              return "%mainname JListener";
            case LISTEN_COMMON:                 return "Common";
            case LISTEN_PCNAME_SET:             return "PC Name was set to: ";
            case LISTEN_PORT_SET:               return "TCP/IP port was set to: ";
            case LISTEN_NO_REQUEST_REGISTERED:  return "No tasks were registered to the host.";
            // No space between "by" and $+LF+$, unlike the English table.
            case LISTEN_ABOUT_TcACCESS:         return "%mainname$+LF+$JListener$+LF+$%s$+LF+$%copyrightdate by$+LF+$%copyrightname";
            case LISTEN_SETTINGS:               return "Settings";
            case LISTEN_COMMON_SETTINGS:        return "Common";
            case LISTEN_COMMON_PCNAME:          return "Local PC identifier"; 
            case LISTEN_COMMON_PORT:            return "Port:"; 
            case LISTEN_COMMON_REGISTER_INTERVAL: return "Interval for testing validity of host task registration"; 
            case LISTEN_COMMON_SESSION_INTERVAL:return "Interval for trying connection establishments if host is unreachable";
            case LISTEN_COMMON_ADDRESS:         return "Address:"; 
            case LISTEN_REQUEST_NAME:           return "Task name"; 
            case LISTEN_NEW:                    return "New"; 
            case LISTEN_EDIT:                   return "Edit"; 
            case LISTEN_DELETE:                 return "Delete"; 
            case LISTEN_EDIT_SINGLE_REQUEST:    return "Edit task"; 
            case LISTEN_ADD_SINGLE_REQUEST:     return "Add task";
            case LISTEN_REQUEST:                return "Task";
            case LISTEN_ACTIVATED:              return "Active";
            case LISTEN_SQL_STMT:               return "SQL statement"; 
            case LISTEN_CALL_CLASS:             return "Class to be called"; 
            case LISTEN_WANT_DELETE:            return "Deleting task '%s' ?";
            case LISTEN_EXTENDED:               return "Extended";
            case LISTEN_EXTENDED_CONFIG:        return "Configuration file to use";
            case LISTEN_EXTENDED_TASK:          return "Task file to use";
            case LISTEN_EXTENDED_LOGFILE:       return "Directory and name of protocol file";
            case LISTEN_EXTENDED_LOG:           return "Write protocol file";

            case LISTEN_REQUEST_EXECUTED:       return "Task '";
            case LISTEN_RESULT_TO_CLASS:        return "': sql-statement executed and passed ResultSet rs to class '";

            case LISTEN_LISTENING_CANCELED:     return "Connecting to %mainname server was canceled.";
            case LISTEN_REGISTER_SUCCESSFULL:   return "Registered to host";
            case LISTEN_REGISTER_FAILED:        return "Error at registering to host";
            case LISTEN_DEREGISTER_SUCCESSFULL: return "Unregistered from host";
            case LISTEN_DEREGISTER_FAILED:      return "Error at unregistering from host";
            case LISTEN_PARAMETER:              return "Parameters: ";
            case LISTEN_PREPARE_DATA_FAILED:    return "Error preparing host data";
            case LISTEN_BEGINNING_REQUEST:      return "Starting task";
            case LISTEN_CLEAR_REQUEST_FAILED:   return "Error sending task execution result";
            case LISTEN_COMMON_CHMANAGER:       return "End host session after each usage"; 
            case LISTEN_NO_NEW_AS_TASK_RUNS:    return "Task '%s' can't be created, as a task with the same name is actually executed.";
            case LISTEN_NO_EDIT_AS_TASK_RUNS:   return "Task '%s' can't be edited, as a task with the same name is actually executed.";
            case LISTEN_NO_DELETE_AS_TASK_RUNS: return "Task '%s' cant't be deleted, as a task with the same name is actually executed.";
            case LISTEN_NO_STOP_LISTEN_AS_TASK_RUNS: return "Stop listen can't be performed, as at least one task is actually executed.";
            case LISTEN_NO_EXIT_AS_TASK_RUNS:       return "%mainname JListener can't be terminated, as at least one task is actually executed.";
            case LISTEN_CALLED_METHOD:          return "Calling ";
            case LISTEN_RETURNS:                return "returned : ";

            case LISTEN_LISTENER_STARTED:       return "Program start of %mainname JListener V";
            case LISTEN_TASK_PROCESSING_STARTED: return "Starting request processing";
            case LISTEN_TASK_PROCESSING_STOPPED:return "Request processing stopped";
            case LISTEN_TCPIP_LISTENING:        return "TCP/IP listener on PC";
            case LISTEN_TCPIP_LISTENING_STARTED:return "started";
            case LISTEN_TCPIP_LISTENING_STOPPED:return "stopped";
            case LISTEN_TASKS:                  return "Tasks";
            case LISTEN_START_STOP_LISTEN:      return "Start/stop request processing"; 
            case LISTEN_TASK_LIST:              return "Task list";
            case LISTEN_TEST_REQUEST_ERROR:     return "Error requesting begin of task execution";
            case LISTEN_REQUEST_ENDED:          return "Task ended";
            case LISTEN_NO_TCPIP_IN_CONFIG:     return "The %mainname configuration file was not set properly.$+LF+$This version only supports the TCP/IP protocol.$+LF+$Set the type of host link to TCP/IP and retry starting the task processing.";
            case LISTEN_START_PARAMETER:        return "Parameter for Listen:$+LF+$/? : shows this help$+LF+$/sp : starts listening automatically$+LF+$/id:username : sets the username for the logon dialog$+LF+$/pw:password : sets the password for the logon dialog$+LF+$/nl : Logon dialog will not be shown";

            case LISTEN_COMMON_HOST_CONNECTION: return "Host connection for task start"; 
            case LISTEN_COMMON_POLLING:         return "Polling via %mainname session"; 
            case LISTEN_COMMON_TCPIP_LISTENER:  return "TCP/IP Listener"; 
            case LISTEN_POLLING:                return "Host polling"; 
            case LISTEN_POLLING_INTERVAL:       return "Interval:";
            case LISTEN_CONTINUE:               return "Continue polling after task execution"; 
            case LISTEN_SECONDS:                return "Seconds";
            case LISTEN_MINUTES:                return "Minutes";
            case LISTEN_HOURS:                  return "Hours";

            case LISTEN_REGISTER_CHECK:         return "Testing validity of task registrations on host";
            case LISTEN_HOST_UNREACHABLE:       return "Host is currently unreachable";
            case LISTEN_HOST_REACHED:           return "Host could be reached again";
            case LISTEN_MISSING_HOST_REGISTRATION: return "Missing host registration";
            case LISTEN_TRY_TO_REACH_HOST:      return "Try to reach host";

            case TELNET_TITLE:                  return "%mainname TN3270";
            case TELNET_ABOUT:                  return "%mainname$+LF+$TELNET3270$+LF+$%s$+LF+$%copyrightdate by$+LF+$%copyrightname";

            case TN3270_MENU_ACTION:            return "Action";
            case TN3270_MENU_CONNECT:           return "Connect";
            case TN3270_MENU_DISCONNECT:        return "Disconnect";
            case TN3270_MENU_TRACE:             return "Trace";
            case TN3270_MENU_COMMANDS:          return "Commands"; 
            case TN3270_MENU_ENTER:             return "Enter";
            case TN3270_MENU_CLEAR:             return "Clear";
            case TN3270_MENU_RESET:             return "Reset";
            case TN3270_MENU_PAKEYS:            return "PA Keys";
            case TN3270_MENU_PA1:               return "PA1";
            case TN3270_MENU_PA2:               return "PA2";
            case TN3270_MENU_PA3:               return "PA3";
            case TN3270_MENU_PFKEYS:            return "PF Keys";
            case TN3270_MENU_ABOUT:             return "About";
            case TN3270_MENU_ABOUT_TcACCESS:    return "%mainname Telnet";
            case TN3270_MENU_ABOUT_HELP:        return "Help";
            case TN3270_MENU_ABOUT_CERTIFICATE: return "SSL Server certificate";

            case ADMIN_SEQUENCE_KEYSTROKE:      return "Key stroke";
            case ADMIN_SEQUENCE_WAITSTRING:     return "Wait string";
            case ADMIN_SEQUENCE_WAITTIME:       return "Wait time";
            case ADMIN_SEQUENCE_SECONDS:        return " seconds";
            case ADMIN_SEQUENCE_GIVENUSERNAME:  return "Given user name";
            case ADMIN_SEQUENCE_GIVENPASSWORD:  return "Given password";
            case ADMIN_SEQUENCE_GIVENNEWPASSWORD: return "Given new password";

            case ADMIN_SEQUENCE_SPECIALKEY:     return "Special key";
            case ADMIN_SEQUENCE_CURSORLEFT:     return "Cursor left";
            case ADMIN_SEQUENCE_CURSORRIGHT:    return "Cursor right";
            case ADMIN_SEQUENCE_CURSORUP:       return "Cursor up";
            case ADMIN_SEQUENCE_CURSORDOWN:     return "Cursor down";

            case ADMIN_SEQUENCE_TABFORWARD:     return "Tab forward";
            case ADMIN_SEQUENCE_TABBACKWARD:    return "Tab backward";
            case ADMIN_SEQUENCE_NEWLINE:        return "New Line";
            case ADMIN_SEQUENCE_CURSORHOME:     return "Cursor Home"; 
            case ADMIN_SEQUENCE_ENTER:          return "ENTER";

            case ADMIN_SEQUENCE_CLEAR:          return "CLEAR";
            case ADMIN_SEQUENCE_RESET:          return "RESET";
            case ADMIN_SEQUENCE_PA1:            return "PA1";
            case ADMIN_SEQUENCE_PA2:            return "PA2";
            case ADMIN_SEQUENCE_PFNN:           return "PF";

            case ADMIN_SEQUENCE_WAITKBFREE:     return "Wait for free keyboard";

            case ADMIN_SEQUENCE_LOGON:          return "Logon sequence";
            case ADMIN_SEQUENCE_LOGOFF:         return "Logoff sequence";
            case ADMIN_SEQUENCE_INSERT:         return "Insert";
            case ADMIN_SEQUENCE_APPEND:         return "Append";
            case ADMIN_SEQUENCE_EDIT:           return "Edit";
            case ADMIN_SEQUENCE_DELETE:         return "Delete";
            case ADMIN_SEQUENCE_EDIT3270COMMAND:return "Edit 3270 command";
            case ADMIN_SEQUENCE_LOAD_SEQUENCE:  return "Load sequence";
            case ADMIN_SEQUENCE_SAVE_SEQUENCE:  return "Save sequence"; 

            case ADMIN_AVAILABLE_CNFS:          return "Available configuration files";
            case ADMIN_CHOOSE_CNF:              return "Select configuration file";
            case ADMIN_SLOT_NAME:               return "Name of configuration file";
            // Four lines here as in the other tables: the heading with the placeholder, the %s
            // slot, the date followed by " by", and the holder.
            case ADMIN_INFO:                    return "JAVA %mainname configuration$+LF+$%s$+LF+$%copyrightdate by$+LF+$%copyrightname";
            case ADMIN_SAVE_CHANGES:            return "The configuration file has been changed.$+LF+$Save the changes?";

            case ADMIN_COMMON_INTERNATIONAL:       return "500  - International (Swiss)";
            case ADMIN_COMMON_USA:                 return "037  - US English";
            case ADMIN_COMMON_GERMANY_AUSTRIA:     return "273  - Germany/Austria";
            case ADMIN_COMMON_DANMARK_NORWAY:      return "277  - Danmark/Norway";
            case ADMIN_COMMON_SWEDEN_FINLAND:      return "278  - Sweden/Finnland";
            case ADMIN_COMMON_ITALY:               return "280  - Italy";
            case ADMIN_COMMON_SPAIN:               return "284  - Spain";
            case ADMIN_COMMON_UK:                  return "285  - UK English";
            case ADMIN_COMMON_FRANCE:              return "297  - France";
            case ADMIN_COMMON_SWITZERLAND:         return "500  - Swiss GR/FR";
            case ADMIN_COMMON_USER_DEFINED:        return "User modified code page";
            case ADMIN_COMMON_LATIN1:              return "850  - Latin-1";
            case ADMIN_COMMON_ARABIC:              return "420  - Arabic";
            case ADMIN_COMMON_TURKEY:              return "859  - Turkey";
            case ADMIN_COMMON_EASTEUROPE:          return "870  - East Europe";
            case ADMIN_COMMON_GREEK:               return "875  - Greek";
            case ADMIN_COMMON_WINDOWS:             return "1252 - IBM Ansi";
            case ADMIN_COMMON_HEBREW:              return "424  - Hebrew";
            case ADMIN_COMMON_THAI:                return "1160 - Thai";
            case ADMIN_COMMON_AGPM:                return "8888 - France (international)";

            case ADMIN_COMMON_EURO_INTERNATIONAL:  return "1148 - International (Swiss) (Euro)";
            case ADMIN_COMMON_EURO_USA:            return "1140 - US English (Euro)";
            case ADMIN_COMMON_EURO_GERMANY_AUSTRIA:return "1141 - Germany/Austria (Euro)";
            case ADMIN_COMMON_EURO_DANMARK_NORWAY: return "1142 - Danmark/Norway (Euro)";
            case ADMIN_COMMON_EURO_SWEDEN_FINLAND: return "1143 - Sweden/Finnland (Euro)";
            case ADMIN_COMMON_EURO_ITALY:          return "1144 - Italy (Euro)";
            case ADMIN_COMMON_EURO_SPAIN:          return "1145 - Spain (Euro)";
            case ADMIN_COMMON_EURO_UK:             return "1146 - UK Englisch (Euro)";
            case ADMIN_COMMON_EURO_FRANCE:         return "1147 - France (Euro)";
            case ADMIN_COMMON_EURO_SWITZERLAND:    return "1148 - Swiss GR/FR (Euro)";

            case ADMIN_CONFIG_SQL:                 return "SQL settings";
            case ADMIN_SQL_DB2:                    return "DB2 system tables (views)";
            case ADMIN_SQL_DB2_TABLES:             return "'SYSTABLES'";
            case ADMIN_SQL_DB2_COLUMNS:            return "'SYSCOLUMNS'";
            case ADMIN_SQL_DB2_INDICES:            return "'SYSINDEXES'";
            case ADMIN_SQL_DB2_KEYS:               return "'SYSKEYS'";
            case ADMIN_SQL_SQLDS:                  return "SQL/DS system tables (views)";
            case ADMIN_SQL_SQLDS_CATALOG:          return "'SYSCATALOG'";
            case ADMIN_SQL_SQLDS_COLUMNS:          return "'SYSCOLUMNS'";
            case ADMIN_SQL_SQLDS_INDICES:          return "'SYSINDEXES'";

            // Under 'A' an unknown id shows the same marker text as under English, since both
            // tables end with this default.
            default:                            return "<<< Unknown String Id >>>";
        }
    }

    /**
     * Only STR_FILE has a case of its own. Every other id returns "Default", which BBUReplace
     * passes through unchanged, so with this language every label and title reads "Default".
     */
    static String PortugueseLoadString(int nStringId)
    {
        switch (nStringId)
        {
            // The literal holds no placeholder, so BBUReplace returns it unchanged.
            case STR_FILE:                     return "Portugisisches Hallo";
            // Every other id lands here, both ids the full tables know and ids that exist nowhere,
            // so under this language an unknown id cannot be told from a known one by its text,
            // unlike with the "<<< Unknown String Id >>>" marker of the full tables.
            default:                           return "Default";
        }
    }

    /**
     * Same shape as the Portuguese table: one case for STR_FILE and "Default" for every other id.
     */
    static String EspaniolLoadString(int nStringId)
    {
        switch (nStringId)
        {
            // Like the Portuguese case, a plain literal with no token, passed through BBUReplace
            // as is.
            case STR_FILE:                     return "Spanisches Hallo";
            // Example: MessageBox(STR_MSG_ERROR, STR_MSG_INFO, ...) under language 7 shows
            // "Default" as both title and message.
            default:                           return "Default";
        }
    }

    /**
     * Same shape as the Portuguese table: one case for STR_FILE and "Default" for every other id.
     */
    static String DutchLoadString(int nStringId)
    {
        switch (nStringId)
        {
            // As in the other two short tables, the STR_FILE text is a fixed literal with no
            // token.
            case STR_FILE:                     return "Rudi Carell";
            // Example: with language 8, LoadString(STR_OK) and LoadString(STR_MSG_ERROR) both
            // return "Default".
            default:                           return "Default";
        }
    }
}
