package SymeVio;

/**
 * Plain field holder; the char fields carry small numbers, not characters.
 */
class DATETIME
	{
	char hours;      /* hours (0-23) */
	char minutes;    /* minutes (0-59) */
	char seconds;    /* seconds (0-59) */
	char hundredths; /* hundredths of seconds (0-99) */
	char day;        /* day of month (1-31) */
	char month;      /* month (1-12) */
	short  year;     /* year (4 digit year) */
	short timezone;  /* minutes off GMT */
	char weekday;    /* day of week (0 ... 6) */
	}
