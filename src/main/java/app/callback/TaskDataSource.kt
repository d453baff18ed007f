package app.callback

/** What the meal-subsidy ticker asks for on each tick (MealTaskTracker.dataSource). */
typealias TaskDataSource = () -> Unit
