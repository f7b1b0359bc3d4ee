/*
 * Mutable record of char status fields plus a five-char input_inhibited array. ClearElement sets
 * every field and every array slot to zero and keeps the same array object.
 */
package SymeVio;

class OIA {

	char online_ownership;
	char character_selection;
	char shift_state;
	char pss_group_1;
	char highlight_group_1;
	char color_group_1;
	char insert;
	char[] input_inhibited = new char [5];
	char pss_group_2;
	char highlight_group_2;
	char color_group_2;
	char comm_error_reminder;
	char printer_status;
	char reserved_group_14;
	char reserved_group_15;
	char autokey_play_record_status;
	char autokey_abort_pause_status;
	char enlarge_state;

    public void ClearElement() {
        online_ownership = 0;
        character_selection = 0;
        shift_state = 0;
        pss_group_1 = 0;
        highlight_group_1 = 0;
        color_group_1 = 0;
        insert = 0;
        // Zeroes the array in place instead of allocating a new one, so any holder of the array
        // reference sees the cleared values.
        for (int i = 0; i < input_inhibited.length; i++)
            input_inhibited[i] = 0;
        pss_group_2 = 0;
        highlight_group_2 = 0;
        color_group_2 = 0;
        comm_error_reminder = 0;
        printer_status = 0;
        reserved_group_14 = 0;
        reserved_group_15 = 0;
        autokey_play_record_status = 0;
        autokey_abort_pause_status = 0;
        enlarge_state = 0;
    }
}
