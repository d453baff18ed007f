package app.welfare

/**
 * One cell of a daily award row: state is the award's status code, text what the cell shows.
 */
class DailyAwardItem(var state: Int, var text: String)
