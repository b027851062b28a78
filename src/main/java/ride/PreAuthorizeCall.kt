package ride
